package com.zaldelio.extractsgeneral.managers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in the store.
 */
public class RateManager {

    /**
     * Opens this app's page.
     */
    public static void goToRatePage(Context ctx) {
        goToRatePage(ctx, ctx.getPackageName());
    }

    public static void goToRatePage(Context ctx, String packageName) {
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
