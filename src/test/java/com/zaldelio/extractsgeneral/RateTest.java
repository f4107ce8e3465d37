/*
 * Checks the rate tab of the main screen: the list of other apps, and that the rate button, the
 * privacy policy button and a tapped app each ask to open the right page. Robolectric records
 * rather than starts those activities, so openedPage reads the next recorded intent and returns
 * its data URI.
 */
package com.zaldelio.extractsgeneral;

import android.content.Intent;
import android.widget.ListView;

import com.zaldelio.extractsgeneral.activities.MainActivity;
import com.zaldelio.extractsgeneral.model.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateTest {

    private MainActivity main;
    private ListView apps;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        apps = main.findViewById(R.id.apps_list_view);
    }

    private String openedPage() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Every page, whether store or web, is opened with a view intent.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void listsTheSevenOtherApps() {
        // A set ignores order. Together with the count of seven checked below, it also shows there
        // are no duplicates.
        HashSet<String> packages = new HashSet<>();
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            packages.add(((App)apps.getAdapter().getItem(i)).getPackageName());
        }
        assertEquals(new HashSet<>(Arrays.asList("com.zaldelio.lawsofpower", "com.zaldelio.thelawsofseduction",
                "com.zaldelio.thinkandgrowrich", "com.zaldelio.anenlightenedmillionaire", "com.zaldelio.howtobeaprogrammer",
                "com.zaldelio.howtowinfriends", "com.zaldelio.richdadpoordad")), packages);
        assertEquals(7, apps.getAdapter().getCount());
    }

    @Test
    public void rateButtonOpensThisAppsStorePage() {
        main.findViewById(R.id.rate_button).performClick();
        // The rate button opens this app's own store page, built from its package name.
        assertEquals("market://details?id=com.zaldelio.extractsgeneral", openedPage());
        // The rate event carries no value, so its message ends after the colon and space.
        LawsTest.assertTracked("rate: ");
    }

    @Test
    public void privacyPolicyButtonOpensItsUrl() {
        main.findViewById(R.id.see_privacy_policy_button).performClick();
        assertEquals("https://policies.example/SRDPrivacyPolicy.html", openedPage());
    }

    @Test
    public void tappingAnAppOpensItsStorePage() {
        // The package is read before the click, so the expected page follows whatever item sits at
        // position 4.
        String packageName = ((App)apps.getAdapter().getItem(4)).getPackageName();
        apps.performItemClick(null, 4, 4);
        assertEquals("market://details?id=" + packageName, openedPage());
        LawsTest.assertTracked("tapOtherApp: " + packageName);
    }
}
