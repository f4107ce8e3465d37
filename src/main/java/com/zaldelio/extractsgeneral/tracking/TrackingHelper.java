/*
 * Writes each reported screen event to the Android log under one tag, as "event: value", through a
 * single private track method.
 */
package com.zaldelio.extractsgeneral.tracking;

import android.content.Context;
import android.util.Log;

/**
 * Records the events that the screens report, each with its name and value, in the log.
 */
public class TrackingHelper {

    /**
     * The tests read events back by this tag, so changing it breaks them.
     */
    private static final String TAG = "TrackingHelper";

    private static Context context;

    public static void initWithContext(Context ctx) {
        context = ctx;
    }

    /**
     * Events without a value pass an empty string, so rate() logs "rate: " with a trailing space,
     * while selectedLaw(3) logs "selectedLaw: 3".
     */
    private static void track(String event, Object value) {
        Log.i(TAG, event + ": " + value);
    }

    public static void selectedPage(int position) {
        track("selectedPage", position);
    }

    public static void selectedLaw(int lawNumber) {
        track("selectedLaw", lawNumber);
    }

    public static void search(String term) {
        track("search", term);
    }

    public static void tapClearSearch() {
        track("tapClearSearch", "");
    }

    public static void shareLaw(int lawNumber) {
        track("shareLaw", lawNumber);
    }

    public static void tapLeft(int lawNumber) {
        track("tapLeft", lawNumber);
    }

    public static void tapRight(int lawNumber) {
        track("tapRight", lawNumber);
    }

    public static void rate() {
        track("rate", "");
    }

    public static void tapOtherApp(String packageName) {
        track("tapOtherApp", packageName);
    }
}
