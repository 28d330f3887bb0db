// Stand-in for the Facebook Audience Network SDK, stubs/: only the members this app calls. No ad
// server exists here, so every load reports no fill and nothing is ever shown.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** Logs the request and reports no fill to the listener on the main thread. */
    static void reportNoFill(Ad ad, AdListener listener) {
        Log.d("AudienceNetwork", "No fill for " + ad.getPlacementId());
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, new AdError(1001, "No fill")));
        }
    }
}
