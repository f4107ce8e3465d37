package com.zaldelio.extractsgeneral.managers;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zaldelio.extractsgeneral.helpers.PreferencesHelper;

/**
 * Manager class to deal with Google Adds
 */

public class AdsManager {

    public static AdsManager sharedInstance = new AdsManager();

    private static int NUMBER_OF_SEEN_LAWS_FOR_INTERSTITIAL = 4; //seen laws counter value at which an interstitial is shown
    private static boolean ADS_ENABLED = true; //boolean that indicates if ads (banner and interstitials) are enabled
    private static boolean INTERSTITIAL_ADS_ENABLED = true; //boolean that indicates if interstitial ads are enabled

    private InterstitialAd mInterstitialAd;
    private Context context;

    /**
     * Must run before haveToShowInterstitial or showInsterstitial, which use the ad created here.
     * The first ad starts loading now, so it may be ready when needed.
     */
    public void init(Context ctx) {
        context = ctx;
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                //each time the ad is closed it loads a new one
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    /**
     * Each call starts a fresh load. The listener above calls this on close, so a new ad loads
     * after each one is shown.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The view must be an AdView, or the cast throws ClassCastException.
     */
    public static void initAdsOnResource(View res) {
        AdView mAdView = (AdView) res;
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    /*
     * Check if the interstitial has to be shown and increases the number of laws seen (if needed)
     */
    public boolean haveToShowInterstitial() {
        if (ADS_ENABLED && INTERSTITIAL_ADS_ENABLED) {
            int numberOfSeenLaws = PreferencesHelper.numberOfLawsSeen();
            if (numberOfSeenLaws == NUMBER_OF_SEEN_LAWS_FOR_INTERSTITIAL) {
                PreferencesHelper.setNumberOfLawsSeen(0);
                return true;
            }
            PreferencesHelper.setNumberOfLawsSeen(numberOfSeenLaws + 1);
        }
        return false;
    }

    public void showInsterstitial() {
        // If the ad has not finished loading, nothing is shown and no retry is made.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public boolean adsAreEnabled() {
        return ADS_ENABLED;
    }

}
