// Stand-in for the SafeDK ad-monitoring hooks, stubs/: only the members this app calls.
package com.safedk.android.internal.special;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class SpecialsBridge {
    /** Shows the given AdMob interstitial. */
    public static void interstitialAdShow(InterstitialAd interstitialAd, Activity activity) {
        interstitialAd.show(activity);
    }
}
