/*
 * Builds one text from the law's label, number, title and description, and hands it to the system
 * chooser.
 */
package com.zaldelio.extractsgeneral.managers;

import android.app.Activity;
import android.content.Intent;

import com.zaldelio.extractsgeneral.R;
import com.zaldelio.extractsgeneral.model.Law;

/**
 * Shares a law as plain text through the apps that the user chooses.
 */
public class ShareManager {

    public static void shareLaw(Activity activity, Law law) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // For law 3, the first line reads like "Law 3: title", and the description follows on the
        // next line.
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.law_number) + law.getNumberString()
                + ": " + law.getTitle() + "\n" + law.getDescription());
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.share)));
    }
}
