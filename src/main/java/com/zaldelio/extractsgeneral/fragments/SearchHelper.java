package com.zaldelio.extractsgeneral.fragments;

import com.zaldelio.extractsgeneral.model.Law;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Filters laws by a search term.
 */
public class SearchHelper {

    /**
     * Returns the laws whose title or description contains the term, ignoring case. An empty term
     * returns all the laws.
     */
    public static ArrayList<Law> filteredLawsArrayWithSearchTerm(String term, ArrayList<Law> laws) {
        String lowerTerm = term.toLowerCase(Locale.getDefault());
        ArrayList<Law> filtered = new ArrayList<>();
        for (Law law : laws) {
            if (law.getTitle().toLowerCase(Locale.getDefault()).contains(lowerTerm)
                    || law.getDescription().toLowerCase(Locale.getDefault()).contains(lowerTerm)) {
                filtered.add(law);
            }
        }
        return filtered;
    }
}
