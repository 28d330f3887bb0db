/*
 * Holds the ad unit identifiers for AdMob, AppLovin and Facebook as private constants and exposes
 * some of them through static getters. AdsManager and AdsManagerAppLovin read these getters when
 * they build ad views and requests. The class also looks up which app installed this package, so
 * callers can skip ads unless the installer is on a fixed list.
 */
package com.cyratec.voicesmsapp.adManager;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdIds {
    private static final String Admob_Banner = "YOUR_ADMOB_BANNER_ID";
    private static final String Admob_Banner_Bottom = "YOUR_ADMOB_BANNER_BOTTOM_ID";

    private static final String Admob_Banner_Test = "ca-app-pub-3940256099942544/6300978111";


    private static final String Admob_Interstitial = "YOUR_ADMOB_INTERSTITIAL_ID";
    private static final String Admob_InterstitialTwo = "YOUR_ADMOB_INTERSTITIAL_TWO_ID";
    private static final String Admob_Interstitial_Test = "ca-app-pub-3940256099942544/1033173712";


    private static final String Admob_Reward = "YOUR_ADMOB_NATIVE_ID";
    private static final String Admob_Native = "YOUR_ADMOB_NATIVE_ID";
    private static final String Admob_Native_Test = "ca-app-pub-3940256099942544/2247696110";



    private static final String applovinBanner = "YOUR_APPLOVIN_BANNER_ID";
    private static final String applovinInterstitial = "YOUR_APPLOVIN_INTERSTITIAL_ID";


    private static final String Facebook_Interstitial_One_Test = "IMG_16_9_APP_INSTALL#YOUR_FACEBOOK_INTERSTITIAL_ONE_ID";
    private static final String Facebook_Interstitial_One = "YOUR_FACEBOOK_INTERSTITIAL_ONE_ID";
    private static final String Facebook_Interstitial_One_Static = "YOUR_FACEBOOK_INTERSTITIAL_ONE_ID";

    private static final String Facebook_Interstitial_Splash_Test = "IMG_16_9_APP_INSTALL#YOUR_FACEBOOK_INTERSTITIAL_SPLASH_ID";
    private static final String Facebook_Interstitial_Splash = "YOUR_FACEBOOK_INTERSTITIAL_SPLASH_ID";
    private static final String Facebook_Interstitial_Splash_Static = "YOUR_FACEBOOK_INTERSTITIAL_SPLASH_ID";

    private static final String Facebook_Native = "YOUR_FACEBOOK_NATIVE_ID";
    private static final String Facebook_Native_Test = "IMG_16_9_APP_INSTALL#YOUR_FACEBOOK_NATIVE_ID";
    private static final String Facebook_Native_Static = "YOUR_FACEBOOK_NATIVE_ID";

    private static final String Facebook_Banner_One = "YOUR_FACEBOOK_BANNER_ONE_ID";
    private static final String Facebook_Banner_One_Test = "IMG_16_9_APP_INSTALL#YOUR_FACEBOOK_BANNER_ONE_ID";
    private static final String Facebook_Banner_One_Static = "YOUR_FACEBOOK_BANNER_ONE_ID";

    private static final String Facebook_Banner_Two = "YOUR_FACEBOOK_BANNER_TWO_ID";
    private static final String Facebook_Banner_Two_Test = "IMG_16_9_APP_INSTALL#YOUR_FACEBOOK_BANNER_TWO_ID";
    private static final String Facebook_Banner_Two_Static = "YOUR_FACEBOOK_BANNER_TWO_ID";



    /**
     * The AdMob and AppLovin getters are public, so code outside the adManager package can read
     * these IDs.
     */
    public static String AdmobBannerId(){
        return Admob_Banner;
    }
    public static String AdmobBannerBottomId(){
        return Admob_Banner_Bottom;
    }

    /**
     * Returns the second interstitial constant, not Admob_Interstitial.
     * AdsManager.loadAdmobInterstitial loads its interstitial with this value.
     */
    public static String AdmobInterstitialId(){
        return Admob_InterstitialTwo;
    }

    public static String ApplovinBannerId(){
        return applovinBanner;
    }
    public static String ApplovinInterstitialId(){
        return applovinInterstitial;
    }

    /**
     * The Facebook getters are package-private, so only classes in the adManager package can call
     * them.
     */
    static String FacebookInterstitialIdOne(){
        return Facebook_Interstitial_One;
    }





    /**
     * Returns the Static variant rather than Facebook_Interstitial_Splash; here both constants
     * hold the same text.
     */
    static String FacebookInterstitialSplashId(){
        return Facebook_Interstitial_Splash_Static;
    }

    static String FacebookNativeId(){
        return Facebook_Native;
    }



    static String FacebookBannerIdOne(){
        return Facebook_Banner_One;
    }

    static String FacebookBannerIdTwo(){
        return Facebook_Banner_Two;
    }

    /**
     * Asks the PackageManager for the package name of the app that installed this one and returns
     * true only when that name is one of the two listed. A null installer, meaning none is
     * recorded, gives false. Unlike the copy in AdsManager, this method does not catch exceptions
     * from the lookup, so they reach the caller.
     */
    public static boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // The package name of the app that has installed your app
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // true if your app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }
}
