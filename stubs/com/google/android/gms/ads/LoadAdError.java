// Stand-in for the Google Mobile Ads SDK (AdMob), stubs/: only the members this app calls. No ad
// server exists here, so every load reports no fill and nothing is ever shown.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public static LoadAdError noFill(String adUnitId) {
        return new LoadAdError(3, "No fill for " + adUnitId);
    }
}
