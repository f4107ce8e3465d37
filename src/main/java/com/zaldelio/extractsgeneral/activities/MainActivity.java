/*
 * Main screen. It installs Crashlytics through Fabric, inflates the layout with or without ads,
 * and keeps itself in a static field for getMainActivity. It then hands this context to the laws,
 * preferences, notification, keyboard and tracking helpers. After that it builds a tabbed
 * ViewPager and, when ads are enabled, starts AdsManager and its banner. Page scrolling hides the
 * keyboard, and page selection is reported to tracking.
 */
package com.zaldelio.extractsgeneral.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.zaldelio.extractsgeneral.R;
import com.zaldelio.extractsgeneral.adapters.FragmentPagerAdapter;
import com.zaldelio.extractsgeneral.helpers.PreferencesHelper;
import com.zaldelio.extractsgeneral.managers.AdsManager;
import com.zaldelio.extractsgeneral.managers.KeyboardManager;
import com.zaldelio.extractsgeneral.managers.LawNotificationManager;
import com.zaldelio.extractsgeneral.managers.LawsManager;
import com.zaldelio.extractsgeneral.tracking.TrackingHelper;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * Holds the most recently created instance. It stays null until the first onCreate runs.
     */
    private static MainActivity mainActivity = null;
    public static MainActivity getMainActivity(){return mainActivity;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crash reporting is started before anything else, so failures during the setup below are
        // also reported.
        Fabric.with(this, new Crashlytics());

        setContentView(getLayout());

        mainActivity = this;

        // The helpers are initialised before the tabs are built, because the laws tab reads
        // LawsManager's list when its view is created.
        LawsManager.init(this);
        PreferencesHelper.init(this);
        LawNotificationManager.setActivity(this);
        KeyboardManager.sharedInstance.setActivity(this);
        TrackingHelper.initWithContext(this);

        setupTabbar();
        setupAds();
    }

    private int getLayout() {
        int resource = R.layout.activity_main_without_ads;

        if (AdsManager.sharedInstance.adsAreEnabled()) {
            resource = R.layout.activity_main;
        }
        return resource;
    }

    private void setupAds() {
        if (AdsManager.sharedInstance.adsAreEnabled()) {
            AdsManager.sharedInstance.init(this);
            // The banner lookup only runs in the ads branch, because adView_main exists only in
            // the ads layout.
            AdsManager.initAdsOnResource(findViewById(R.id.adView_main));
        }
    }

    private void setupTabbar()
    {
        // The tab titles are loaded with this context before the pager adapter is created and
        // attached.
        FragmentPagerAdapter.setTabsTitles(this);

        final ViewPager viewPager = this.findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(this.getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(this);

        TabLayout tabs = this.findViewById(R.id.appbartabs);
        // Scrollable mode lets the tab row grow wider than the screen instead of squeezing every
        // title.
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // This keeps the tab selection and the visible page in step in both directions.
        tabs.setupWithViewPager(viewPager);
    }

    /**
     * This fires repeatedly during a swipe, so the search keyboard opened on the laws tab does not
     * stay over another page.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        KeyboardManager.sharedInstance.hideKeyboard();
    }

    public void onPageSelected(int position)
    {
        TrackingHelper.selectedPage(position);
    }

    /**
     * Empty because the listener interface requires it and no scroll state is used.
     */
    public void onPageScrollStateChanged(int state) {}
}
