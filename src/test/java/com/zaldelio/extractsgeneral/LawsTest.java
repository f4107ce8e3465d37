/*
 * Drives the laws list and the law screen under Robolectric. Each test starts MainActivity afresh,
 * opens laws by clicking list rows, and checks colours, search filtering, arrow navigation,
 * interstitial counts and sharing. Tracking and ads are checked through the log, by matching or
 * counting entries under the tags TrackingHelper and InterstitialAd.
 */
package com.zaldelio.extractsgeneral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldelio.extractsgeneral.activities.LawActivity;
import com.zaldelio.extractsgeneral.activities.MainActivity;
import com.zaldelio.extractsgeneral.fragments.SearchHelper;
import com.zaldelio.extractsgeneral.model.Law;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LawsTest {

    private ActivityController<MainActivity> main;
    private ListView list;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        list = (ListView)main.get().findViewById(R.id.laws_list_view);
    }

    /**
     * Robolectric records, rather than starts, the activity a row click asks for. The intent is
     * therefore checked to target LawActivity and then used to build that screen by hand. The
     * position doubles as the row id, matching LawsAdapter's ids.
     */
    private LawActivity openLaw(int position) {
        list.performItemClick(null, position, position);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LawActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LawActivity.class, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView)root.findViewById(id)).getText().toString();
    }

    static void assertTracked(String event) {
        // Needs an exact message, such as "search: DEBT", in the shape TrackingHelper writes.
        assertTrue(event, ShadowLog.getLogsForTag("TrackingHelper").stream().anyMatch(log -> log.msg.equals(event)));
    }

    @Test
    public void aSeenLawLooksDifferentOnceTheListIsRedrawn() {
        openLaw(2);
        // Pausing and resuming, then idling the main looper, lets the list redraw so that the seen
        // flag set by opening law 3 is read again. Row 2 turns grey while row 3 stays black.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GRAY, ((TextView)list.getChildAt(2).findViewById(R.id.row_law_title_text_view)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView)list.getChildAt(3).findViewById(R.id.row_law_title_text_view)).getCurrentTextColor());
    }

    @Test
    public void searchFiltersShowsNoResultsAndClearRestoresAll() {
        View clear = main.get().findViewById(R.id.clear_button);
        EditText search = (EditText)main.get().findViewById(R.id.search_edit_text);
        search.setText("DEBT");
        // Firing the editor action runs the search on the typed term.
        search.onEditorAction(3);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Avoid costly debt", ((Law)list.getAdapter().getItem(0)).getTitle());
        // The clear button is shown and hidden through its width rather than its visibility, so
        // the test compares widths.
        assertTrue(clear.getLayoutParams().width > 0);
        assertTracked("search: DEBT");

        search.setText("nothing like this");
        search.onEditorAction(3);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.no_results_text_view).getVisibility());
        assertEquals("No results for nothing like this", text(main.get().getWindow().getDecorView(), R.id.no_results_text_view));

        clear.performClick();
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("", search.getText().toString());
        assertEquals(0, clear.getLayoutParams().width);
        assertEquals(View.INVISIBLE, main.get().findViewById(R.id.no_results_text_view).getVisibility());
    }

    @Test
    public void searchRuleMatchesTitleOrDescriptionIgnoringCase() {
        ArrayList<Law> laws = new ArrayList<>(Arrays.asList(new Law(1, "Save Money", "Each month"), new Law(2, "Learn", "Read books")));
        // An empty term matches every law, since any string contains the empty string.
        assertEquals(2, SearchHelper.filteredLawsArrayWithSearchTerm("", laws).size());
        assertEquals(Arrays.asList(laws.get(0)), SearchHelper.filteredLawsArrayWithSearchTerm("save MONEY", laws));
        // BOOKS matches only law 2's description, showing that descriptions are searched as well
        // as titles.
        assertEquals(Arrays.asList(laws.get(1)), SearchHelper.filteredLawsArrayWithSearchTerm("BOOKS", laws));
        assertEquals(0, SearchHelper.filteredLawsArrayWithSearchTerm("rich", laws).size());
    }

    @Test
    public void readsTheTappedLawAndTheArrowsWrapAround() {
        LawActivity law = openLaw(0);
        View screen = law.getWindow().getDecorView();
        assertEquals("LAW 1", text(screen, R.id.detail_law_number_text_view));
        // The detail screen shows the title in capitals, while the list keeps mixed case.
        assertEquals("SPEND LESS THAN YOU EARN", text(screen, R.id.detail_law_title_text_view));
        assertEquals("Whatever comes in, let less go out, and keep the difference.", text(screen, R.id.law_description_text_view));
        assertTracked("selectedLaw: 1");

        law.findViewById(R.id.left_arrow_button).performClick();
        // Left from law 1 wraps to law 10, and right from law 10 wraps back to law 1.
        assertEquals("LAW 10", text(screen, R.id.detail_law_number_text_view));
        assertEquals("START TODAY", text(screen, R.id.detail_law_title_text_view));
        law.findViewById(R.id.right_arrow_button).performClick();
        assertEquals("LAW 1", text(screen, R.id.detail_law_number_text_view));
        law.findViewById(R.id.right_arrow_button).performClick();
        assertEquals("LAW 2", text(screen, R.id.detail_law_number_text_view));
        // A tap is logged with the number shown before it, so left from law 1 logs 1.
        assertTracked("tapLeft: 1");
    }

    @Test
    public void everyFifthLawShownShowsAnInterstitial() {
        LawActivity law = openLaw(0);
        // shown counts the laws displayed so far. Before each tap, the interstitial count must
        // equal shown / 5 in whole numbers: none for laws 1 to 4, one from the fifth on, and two
        // once the tenth is shown.
        for (int shown = 1; shown < 10; shown++) {
            assertEquals(shown / 5, ShadowLog.getLogsForTag("InterstitialAd").size());
            law.findViewById(R.id.right_arrow_button).performClick();
        }
        // The second one shows only if the stand-in loaded a new ad when the first closed.
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void sharesTheCurrentLawAsText() {
        LawActivity law = openLaw(2);
        law.findViewById(R.id.share_button).performClick();
        // The share action starts a chooser, and its EXTRA_INTENT carries the actual send intent.
        Intent chooser = shadowOf(law).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Law 3: Learn how money works\nKnowing how money moves is worth more than a raise.", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTracked("shareLaw: 3");
    }
}
