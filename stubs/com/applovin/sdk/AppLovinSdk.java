// Stand-in for the AppLovin MAX SDK, stubs/: only the members this app calls. No ad server exists
// here, so every load reports no fill and nothing is ever shown.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private String mediationProvider;

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    /**
     * The body is empty here, whereas the real SDK starts initialization.
     */
    public static void initializeSdk(Context context) {
    }
}
