// Stand-in for Google Mobile Ads' AdListener, which is not served on Maven Central: only the
// callback that AdsManager overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}
}
