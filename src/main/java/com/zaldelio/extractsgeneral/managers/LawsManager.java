/*
 * Loads the laws from two string-array resources and keeps track of which one is selected, with
 * wrap-around stepping between them. getLaws builds the list once and caches it in a static field,
 * so the cached list stays after a new init call. setPreviousLaw and setNextLaw depend on init
 * having run and on a law having been selected.
 */
package com.zaldelio.extractsgeneral.managers;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Log;

import com.zaldelio.extractsgeneral.R;
import com.zaldelio.extractsgeneral.model.Law;

import java.util.ArrayList;

/**
 * Manager that has all the laws data, has to get init() before using it
 */
public class LawsManager {

    /**
     * Counts the laws that LawNotificationManager schedules and cancels. getLaws, by contrast,
     * reads as many laws as the title array holds.
     */
    public static final int NUMBER_OF_LAWS = 10;

    private static final String ns = null;

    private static LawsManager sharedInstance; //has to be inited by calling init(Context) method

    private static Law lawSelected; //the currently selected law
    private static ArrayList<Law> lawsArray = null;

    public static LawsManager getSharedInstance() {
        return sharedInstance;
    }

    public static void init(Context ctx) {
        sharedInstance = new LawsManager(ctx);
    }

    private Context context;

    public LawsManager(Context ctx) {

        context = ctx;

    }

    public ArrayList<Law> getLaws() {
        // Law numbers start at 1, so number minus one is the list index that the stepping methods
        // rely on. Descriptions are read at each title index, and both TypedArrays are recycled
        // once copied.
        if (lawsArray == null) {
            ArrayList<Law> lawsArrayList = new ArrayList<>();

            Resources resources = context.getResources();

            TypedArray titles = resources.obtainTypedArray(R.array.law_title);
            TypedArray descriptions = resources.obtainTypedArray(R.array.law_description);

            for (int i = 0; i < titles.length(); ++i) {

                Law newLaw = new Law(i+1, titles.getString(i), descriptions.getString(i));
                lawsArrayList.add(newLaw);

            }
            titles.recycle();
            descriptions.recycle();

            lawsArray = lawsArrayList;
            return lawsArrayList;
        }

        return lawsArray;
    }

    public static Law getLawSelected() {
        return lawSelected;
    }

    public static void setLawSelected(Law lawSelected) {
        LawsManager.lawSelected = lawSelected;
    }

    public static void setPreviousLaw() {

        // Example with ten laws: law 1 gives position 0, and the decrement gives -1, which wraps
        // to 9, the tenth law.
        int actualPosition = (LawsManager.getLawSelected().getNumber() - 1);

        actualPosition--;
        if (actualPosition == -1) {
            actualPosition = LawsManager.getSharedInstance().getLaws().size() - 1;
        }

        Log.w("", "actualPosition: " + actualPosition + " size: " + LawsManager.getSharedInstance().getLaws().size());
        LawsManager.setLawSelected(LawsManager.getSharedInstance().getLaws().get(actualPosition));

    }

    public static void setNextLaw() {

        // Example with ten laws: law 10 gives position 9, and the increment gives 10, which equals
        // the size, so it wraps to 0, the first law.
        int actualPosition = (LawsManager.getLawSelected().getNumber() - 1);

        actualPosition++;
        if (actualPosition == LawsManager.getSharedInstance().getLaws().size()) {
            actualPosition = 0;
        }

        Log.w("", "actualPosition: " + actualPosition + " size: " + LawsManager.getSharedInstance().getLaws().size());
        LawsManager.setLawSelected(LawsManager.getSharedInstance().getLaws().get(actualPosition));

    }
}
