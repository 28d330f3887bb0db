/*
 * Sets up the app process. Multidex is installed as soon as the base context is attached. onCreate
 * then reports to the SafeDK bridge and starts the Google Mobile Ads and Facebook Audience Network
 * SDKs, before any activity can request ads.
 */
package com.cyratec.voicesmsapp;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MyApplication extends Application{


    private static final String TAG = "MyApplication";


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // This runs before onCreate, so classes kept in secondary dex files can already load.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/cyratec/voicesmsapp/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(getApplicationContext());

        // Initialize Facebook audience network SDK
        AudienceNetworkAds.initialize(getApplicationContext());


    }



}
