package com.zaldelio.extractsgeneral.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the laws seen and the seen counter (for interstitials) in SharedPreferences, so they last
 * across starts. init must run before any other method.
 */
public class PreferencesHelper {

    private static final String PREFERENCES_NAME = "laws";
    private static final String LAW_SEEN_KEY = "LAW_SEEN_";
    private static final String NUMBER_OF_LAWS_SEEN_KEY = "NUMBER_OF_LAWS_SEEN";

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void setLawAsSeen(int lawNumber) {
        preferences().edit().putBoolean(LAW_SEEN_KEY + lawNumber, true).apply();
    }

    public static boolean lawIsSeen(int lawNumber) {
        return preferences().getBoolean(LAW_SEEN_KEY + lawNumber, false);
    }

    public static int numberOfLawsSeen() {
        return preferences().getInt(NUMBER_OF_LAWS_SEEN_KEY, 0);
    }

    public static void setNumberOfLawsSeen(int value) {
        preferences().edit().putInt(NUMBER_OF_LAWS_SEEN_KEY, value).apply();
    }
}
