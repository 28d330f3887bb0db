// Stand-in for the AppLovin MAX SDK, stubs/: only the members this app calls. No ad server exists
// here, so every load reports no fill and nothing is ever shown.
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

public interface MaxError {
    String getMessage();

    /** Reports no fill for adUnitId to the listener on the main thread. */
    static void reportNoFill(String adUnitId, MaxAdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(adUnitId, () -> "No fill"));
        }
    }
}
