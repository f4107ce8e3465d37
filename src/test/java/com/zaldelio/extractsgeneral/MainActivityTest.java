/*
 * Checks the main screen right after setup: three tabs titled from resources, and a laws list
 * holding all ten laws in order.
 */
package com.zaldelio.extractsgeneral;

import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.zaldelio.extractsgeneral.activities.MainActivity;
import com.zaldelio.extractsgeneral.model.Law;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithItsTabsAndTheTenLaws() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TabLayout tabs = activity.findViewById(R.id.appbartabs);
        // The tab count comes from the title array that FragmentPagerAdapter reads, so adding a
        // title adds a tab.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Laws", tabs.getTabAt(0).getText().toString());
        assertEquals("Rate", tabs.getTabAt(1).getText().toString());
        assertEquals("Notifications", tabs.getTabAt(2).getText().toString());

        ListView laws = activity.findViewById(R.id.laws_list_view);
        assertEquals(10, laws.getAdapter().getCount());
        // The list keeps mixed-case titles, while the law screen shows them in capitals.
        assertEquals("Spend less than you earn", ((Law)laws.getAdapter().getItem(0)).getTitle());
        assertEquals("Start today", ((Law)laws.getAdapter().getItem(9)).getTitle());
    }
}
