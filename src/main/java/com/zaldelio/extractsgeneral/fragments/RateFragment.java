/*
 * Rate tab. The rate button opens this app's rating page through RateManager, and the privacy
 * button opens the policy address in a viewer app. A list shows the listed sibling apps, minus the
 * one whose package name matches this app, in a random order. Tapping a row opens that app's
 * rating page. The apps list is built before setupInterface, because setupInterface hands it to
 * the adapter.
 */
package com.zaldelio.extractsgeneral.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldelio.extractsgeneral.R;
import com.zaldelio.extractsgeneral.adapters.AppsAdapter;
import com.zaldelio.extractsgeneral.managers.RateManager;
import com.zaldelio.extractsgeneral.model.App;
import com.zaldelio.extractsgeneral.tracking.TrackingHelper;

import java.util.ArrayList;
import java.util.Collections;

public class RateFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String PRIVACY_POLICY_URL_STRING =
            "https://policies.example/SRDPrivacyPolicy.html";

    private Button rateButton;
    private Button seePrivacyPolicyButton;

    ListView appsListView;
    AppsAdapter appsAdapter;
    ArrayList<App> appsArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_rate, container, false);
        fragmentView.setBackgroundColor(getActivity().getResources().getColor(R.color.clear));

        // The list must exist before setupInterface, which passes appsArray to the adapter.
        loadAppsArray();
        setupInterface(fragmentView);
        return fragmentView;
    }

    private void loadAppsArray()
    {
        // Each App is built from a package name, an icon drawable and a title string resource.
        ArrayList<App> auxAppsArray = new ArrayList<>();

        auxAppsArray.add(new App("com.zaldelio.lawsofpower",
                R.drawable.icon_lawsofpower,getString(R.string.app_title_lawsofpower)));

        auxAppsArray.add(new App("com.zaldelio.thelawsofseduction",
                R.drawable.icon_thelawsofseduction,getString(R.string.app_title_thelawsofseduction)));

        auxAppsArray.add(new App("com.zaldelio.thinkandgrowrich",
                R.drawable.icon_thinkandgrowrich,getString(R.string.app_title_thinkandgrowrich)));

        auxAppsArray.add(new App("com.zaldelio.anenlightenedmillionaire",
                R.drawable.icon_anenlightenedmillionaire,getString(R.string.app_title_anenlightenedmillionaire)));

        auxAppsArray.add(new App("com.zaldelio.howtobeaprogrammer",
                R.drawable.icon_howtobeaprogrammer,getString(R.string.app_title_howtobeaprogrammer)));

        auxAppsArray.add(new App("com.zaldelio.howtowinfriends",
                R.drawable.icon_howtowinfriends,getString(R.string.app_title_howtowinfriends)));

        auxAppsArray.add(new App("com.zaldelio.richdadpoordad",
                R.drawable.icon_richdadpoordad,getString(R.string.app_title_richdadpoordad)));

        //REMOVE Current App from the list
        ArrayList<App> appsFiltered = new ArrayList<>();

        // This drops an entry whose package name equals the running app's package, so the list
        // shows six of the seven entries when one matches, and all seven otherwise.
        for (App a:auxAppsArray) {
            if (!a.getPackageName().equals(getContext().getPackageName())) {
                appsFiltered.add(a);
            }
        }

        //Shuffle
        Collections.shuffle(appsFiltered);

        this.appsArray = appsFiltered;
    }

    private void setupInterface(View fragmentView)
    {
        TextView rateTextView = fragmentView.findViewById(R.id.rate_text_view);
        this.rateButton = fragmentView.findViewById(R.id.rate_button);
        this.rateButton.setOnClickListener(this);

        this.seePrivacyPolicyButton = fragmentView.findViewById(R.id.see_privacy_policy_button);
        this.seePrivacyPolicyButton.setOnClickListener(this);

        //Setup List View with Apps
        this.appsListView = fragmentView.findViewById(R.id.apps_list_view);
        this.appsAdapter = new AppsAdapter(this.getActivity(), this.getActivity().getLayoutInflater());
        this.appsAdapter.updateData(this.appsArray);
        this.appsListView.setAdapter(this.appsAdapter);
        this.appsListView.setOnItemClickListener(this);
    }

    public void onClick(View view)
    {
        // Only two buttons register this listener, so anything that is not the rate button is the
        // privacy button.
        if(view.getId() == this.rateButton.getId())
        {
            onClickRateButton();
        }
        else
        {
            onClickSeePrivacyPolicyButton();
        }
    }

    private void onClickSeePrivacyPolicyButton() {
        // ACTION_VIEW with this URI lets the system choose an app that can display it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(PRIVACY_POLICY_URL_STRING));
        startActivity(browserIntent);
    }

    private void onClickRateButton()
    {
        TrackingHelper.rate();
        // The single-argument form is used for the rate button, while the list rows use the form
        // that takes a package name.
        RateManager.goToRatePage(this.getActivity());
    }

    public void onItemClick(AdapterView<?> parent, View view,int position, long id)
    {
        // Positions index appsArray, the same shuffled list given to the adapter, so the row
        // tapped and the app opened match.
        App app = appsArray.get(position);
        TrackingHelper.tapOtherApp(app.getPackageName());
        RateManager.goToRatePage(this.getContext(), app.getPackageName());
    }
}
