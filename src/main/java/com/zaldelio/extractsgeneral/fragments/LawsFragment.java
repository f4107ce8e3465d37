/*
 * Laws tab. It shows LawsManager's full list filtered by the search box through SearchHelper, and
 * filtering happens only on the keyboard's search action, not on each keystroke. filteredLawsArray
 * is both the list given to the adapter and the list that row positions index into, so the two
 * must always be updated together. A "no results for" label appears when the filtered list is
 * empty. A clear button is kept at zero width until a non-empty search is made. Tapping a row
 * stores that law as selected and seen, then starts LawActivity, which reads the selection.
 */
package com.zaldelio.extractsgeneral.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldelio.extractsgeneral.R;
import com.zaldelio.extractsgeneral.activities.LawActivity;
import com.zaldelio.extractsgeneral.adapters.LawsAdapter;
import com.zaldelio.extractsgeneral.helpers.PreferencesHelper;
import com.zaldelio.extractsgeneral.managers.KeyboardManager;
import com.zaldelio.extractsgeneral.managers.LawsManager;
import com.zaldelio.extractsgeneral.model.Law;
import com.zaldelio.extractsgeneral.tracking.TrackingHelper;

import java.util.ArrayList;

public class LawsFragment extends Fragment implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener, View.OnClickListener {

    private static final String TAG = "LawsFragment";

    ListView lawsListView;
    LawsAdapter lawsAdapter;
    EditText searchEditText;
    /**
     * The unfiltered list from LawsManager; every search re-filters from this list, never from the
     * previous result.
     */
    ArrayList<Law> lawsArray;
    /**
     * The list currently shown, which onItemClick indexes by row position.
     */
    ArrayList<Law> filteredLawsArray;
    private Button clearButton;
    private TextView noResultsTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_laws, container, false);
        setupInterface(fragmentView);
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The current filtered list is pushed to the adapter again so that rows are rebuilt when
        // the tab comes back, for example after returning from LawActivity.
        this.lawsAdapter.updateData(this.filteredLawsArray);
        updateNoResultsTextViewStatus();
    }

    private void setupInterface(View fragmentView)
    {
        searchEditText = fragmentView.findViewById(R.id.search_edit_text);
        this.searchEditText.setOnEditorActionListener(this);
        noResultsTextView = fragmentView.findViewById(R.id.no_results_text_view);

        this.lawsArray = LawsManager.getSharedInstance().getLaws();
        // The first filter uses whatever text the box holds when the view is built.
        this.filteredLawsArray = SearchHelper.filteredLawsArrayWithSearchTerm(
                this.searchEditText.getText().toString(), this.lawsArray);
        updateNoResultsTextViewStatus();

        //Setup List View with Laws
        this.lawsListView = fragmentView.findViewById(R.id.laws_list_view);
        this.lawsAdapter = new LawsAdapter(this.getActivity(), this.getActivity().getLayoutInflater());
        this.lawsAdapter.updateData(this.filteredLawsArray);
        this.lawsListView.setAdapter(this.lawsAdapter);
        this.lawsListView.setOnItemClickListener(this);

        clearButton = fragmentView.findViewById(R.id.clear_button);
        this.clearButton.setOnClickListener(this);

        // The clear button starts at zero width, which hides it while keeping it in the layout.
        clearButton.getLayoutParams().width = 0;

    }

    private void updateNoResultsTextViewStatus() {

        String noResultsFor = getString(R.string.no_results_for);
        String searchTerm = this.searchEditText.getText().toString();
        // The label text is refreshed on every call, even while the label is hidden, so it always
        // shows the current term.
        this.noResultsTextView.setText(String.format("%s %s",noResultsFor,searchTerm));

        // The label is only shown for an empty result. It uses INVISIBLE rather than GONE, so it
        // keeps its space.
        if (this.filteredLawsArray.size() == 0)
        {
            noResultsTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            noResultsTextView.setVisibility(View.INVISIBLE);
        }

    }

    public void onItemClick(AdapterView<?> parent, View view,int position, long id)
    {
        Log.w("", "clicked on law");
        // The position maps directly into filteredLawsArray because that same list was given to
        // the adapter.
        Law law = filteredLawsArray.get(position);
        TrackingHelper.selectedLaw(law.getNumber());
        LawsManager.setLawSelected(law);
        PreferencesHelper.setLawAsSeen(law.getNumber());
        Intent lawIntent = new Intent(this.getActivity(), LawActivity.class);
        this.getActivity().startActivity(lawIntent);
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // This returns true only for the search action, so any other editor action falls through
        // to the default handling.
        boolean didPressEnter = false;

        Log.w(TAG, "search text: " + searchEditText.getText().toString());

        if(actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            KeyboardManager.sharedInstance.hideKeyboard();
            Log.w(TAG, "did press enter");

            didPressEnter = true;
            String searchTerm = this.searchEditText.getText().toString();
            TrackingHelper.search(searchTerm);

            this.filteredLawsArray = SearchHelper.filteredLawsArrayWithSearchTerm(
                    searchTerm, this.lawsArray);

            this.lawsAdapter.updateData(this.filteredLawsArray);
            updateNoResultsTextViewStatus();

            // This converts 60 dp to pixels, with the +0.5 rounding to nearest. For example, at a
            // density of 2.0 the result is 60*2+0.5 = 120.5, which truncates to 120 px.
            float scale = getContext().getResources().getDisplayMetrics().density;
            int dpWidthInPx  = (int) (60 * scale + 0.5f);

            clearButton.getLayoutParams().width = dpWidthInPx;

            // The width is overwritten with 0 for an empty term, so the button only appears after
            // a non-empty search.
            if (searchTerm.equals("")) {
                clearButton.getLayoutParams().width = 0;
            }
        }

        return didPressEnter;
    }

    public void onClick(View view)
    {
        if(view.getId() == this.clearButton.getId()) {
            TrackingHelper.tapClearSearch();
            // The box is cleared before re-filtering, so the "no results" label built next reads
            // the empty term.
            this.searchEditText.setText("");
            this.filteredLawsArray = SearchHelper.filteredLawsArrayWithSearchTerm(
                    "", lawsArray);

            this.lawsAdapter.updateData(this.filteredLawsArray);
            updateNoResultsTextViewStatus();

            // The button is collapsed again to match the now-empty search box.
            clearButton.getLayoutParams().width = 0;
        }
    }
}
