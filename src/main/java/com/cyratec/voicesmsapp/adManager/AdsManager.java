/*
 * Loads and shows AdMob ads for activities. Each of the three banner methods builds a fresh
 * AdView, adds it to the caller's container once it loads and reports the result through
 * AdBannerInterfaceMaj. The interstitial path keeps one loaded InterstitialAd in a static field
 * that every caller shares. loadFirstAdmobAd must run, and its load must finish, before
 * showAdmobInterstitialAd can show anything. Every public method first checks verifyInstallerId;
 * when the installer is not accepted, it loads nothing and reports false to its callback.
 */
package com.cyratec.voicesmsapp.adManager;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.safedk.android.internal.special.SpecialsBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdsManager {

    /**
     * Created lazily by getInstance on the first call, then kept for the rest of the process.
     */
    private static AdsManager ourInstance;
    /**
     * Set when an interstitial load succeeds and cleared when the shown ad is dismissed. The field
     * is static, so every activity shares it and it outlives them.
     */
    private static InterstitialAd mAdmobInterstitialAd;
    private static final String TAG = "AdsManager";

    public static AdsManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new AdsManager();
        }
        return ourInstance;
    }


    /**
     * Starts the interstitial load. The ad is stored later by the load callback, so a show call
     * made before that callback fires finds nothing and reports false.
     */
    public void loadFirstAdmobAd(Context context) {
        loadAdmobInterstitial(context);
    }


    /**
     * Uses the fixed SMART_BANNER size and the primary banner unit. Success is reported from
     * onAdImpression, not onAdLoaded, so a banner that loads but records no impression never
     * reports true.
     */
    public void showAdmobBannerLarge(final Activity activity, final LinearLayout bannerContainer, final AdBannerInterfaceMaj adInterface) {
        if (verifyInstallerId(activity)) {
            final AdView mAdmobBanner = new AdView(activity);
            mAdmobBanner.setAdSize(AdSize.SMART_BANNER);
            mAdmobBanner.setAdUnitId(AdIds.AdmobBannerId());
            final AdRequest adRequest = new AdRequest.Builder().build();


            mAdmobBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e(TAG, "onAdLoaded: ");
                    super.onAdLoaded();

                    // Makes the container visible and clears any earlier banner before adding this
                    // one, so repeated calls leave only the newest ad in it.
                    bannerContainer.setVisibility(View.VISIBLE);
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(mAdmobBanner);

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(TAG, "Admob Banner Ad onAdClosed: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failed load reports false and leaves the container with whatever it showed
                    // before.
                    adInterface.onBannerShow(false);
                    Log.e(TAG, "Admob Banner Ad onAdFailedToLoad with error: " + loadAdError.getMessage());
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.e(TAG, "Admob Banner Ad onAdOpened: ");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.e(TAG, "Admob Banner Ad onAdClicked: ");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.e(TAG, "Admob Banner Ad onAdImpression: ");
                    adInterface.onBannerShow(true);
                }
            });

            mAdmobBanner.loadAd(adRequest);
        } else {
            adInterface.onBannerShow(false);
        }
    }


    /**
     * Follows the same flow as showAdmobBannerLarge, but centers the container's contents and
     * sizes the banner to the screen width with getAdSize.
     */
    public void showAdmobBannerTop(final Activity activity, final LinearLayout bannerContainer, final AdBannerInterfaceMaj adInterface) {
        if (verifyInstallerId(activity)) {
            bannerContainer.setGravity(Gravity.CENTER);

            final AdView mAdmobBanner = new AdView(activity);
            mAdmobBanner.setAdSize(getAdSize(activity));
            mAdmobBanner.setAdUnitId(AdIds.AdmobBannerId());
            final AdRequest adRequest = new AdRequest.Builder().build();


            mAdmobBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e(TAG, "onAdLoaded: ");
                    super.onAdLoaded();

                    bannerContainer.setVisibility(View.VISIBLE);
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(mAdmobBanner);

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(TAG, "Admob Banner Ad onAdClosed: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    adInterface.onBannerShow(false);
                    Log.e(TAG, "Admob Banner Ad onAdFailedToLoad with error: " + loadAdError.getMessage());
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.e(TAG, "Admob Banner Ad onAdOpened: ");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.e(TAG, "Admob Banner Ad onAdClicked: ");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.e(TAG, "Admob Banner Ad onAdImpression: ");
                    adInterface.onBannerShow(true);
                }
            });

            mAdmobBanner.loadAd(adRequest);
        } else {
            adInterface.onBannerShow(false);
        }
    }


    /**
     * Follows the same flow as showAdmobBannerTop but uses the bottom banner unit, so the two
     * positions are served from separate unit IDs.
     */
    public void showAdmobBannerBottom(final Activity activity, final LinearLayout bannerContainer, final AdBannerInterfaceMaj adInterface) {
        if (verifyInstallerId(activity)) {
            bannerContainer.setGravity(Gravity.CENTER);

            final AdView mAdmobBannerBottom = new AdView(activity);
            mAdmobBannerBottom.setAdSize(getAdSize(activity));
            mAdmobBannerBottom.setAdUnitId(AdIds.AdmobBannerBottomId());
            final AdRequest adRequest = new AdRequest.Builder().build();


            mAdmobBannerBottom.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e(TAG, "onAdLoaded: ");
                    super.onAdLoaded();

                    bannerContainer.setVisibility(View.VISIBLE);
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(mAdmobBannerBottom);

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(TAG, "Admob Banner Ad onAdClosed: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    adInterface.onBannerShow(false);
                    Log.e(TAG, "Admob Banner Ad onAdFailedToLoad with error: " + loadAdError.getMessage());
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.e(TAG, "Admob Banner Ad onAdOpened: ");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.e(TAG, "Admob Banner Ad onAdClicked: ");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.e(TAG, "Admob Banner Ad onAdImpression: ");
                    adInterface.onBannerShow(true);
                }
            });

            mAdmobBannerBottom.loadAd(adRequest);
        } else {
            adInterface.onBannerShow(false);
        }
    }


    /**
     * Loads without reporting to anyone. A failed installer check or a load error leaves
     * mAdmobInterstitialAd as it was, and nothing here retries.
     */
    private void loadAdmobInterstitial(Context mContext) {
        if (verifyInstallerId(mContext)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(mContext, AdIds.AdmobInterstitialId(), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    // Replaces any ad stored earlier with the newly loaded one.
                    mAdmobInterstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }
            });
        }
    }


    /**
     * Attaches a full-screen callback and then shows the stored ad. adInterface.onAdClosed(true)
     * fires only after the user dismisses the ad. It reports false when the installer check fails,
     * when no ad is stored, or when showing fails.
     */
    public void showAdmobInterstitialAd(Activity activity, final AdmobAdInterface adInterface) {
        if (verifyInstallerId(activity)) {
            if (mAdmobInterstitialAd != null) {
                mAdmobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                        adInterface.onAdClosed(false);
                        Log.e("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        super.onAdShowedFullScreenContent();
                        Log.e("TAG", "The ad was shown.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        super.onAdDismissedFullScreenContent();
                        Log.e("TAG", "The ad was dismissed.");

                        // Cleared so the same ad is not shown twice. No new load starts here, so
                        // later calls report false until loadFirstAdmobAd runs again and its load
                        // succeeds.
                        mAdmobInterstitialAd = null;
                        adInterface.onAdClosed(true);

                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        // Called when an impression is recorded for an ad.
                    }

                });
                // The callback is set before this call, so dismissal and show failures reach
                // adInterface.
                SpecialsBridge.interstitialAdShow(mAdmobInterstitialAd,activity);
            } else {
                adInterface.onAdClosed(false);
            }
        } else {
            adInterface.onAdClosed(false);
        }
    }


    /**
     * Computes the screen width in dp and requests an inline adaptive banner at most 150 dp tall.
     */
    private AdSize getAdSizeLarge(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Dividing pixels by density gives density-independent pixels, and the cast truncates the
        // result; for example, 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getInlineAdaptiveBannerAdSize(adWidth, 150);
    }

    /**
     * Returns an anchored adaptive size for the current orientation at the full screen width in
     * dp; the top and bottom banners use this size.
     */
    private AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }


    /**
     * Performs the same check as AdIds.verifyInstallerId, but any exception during the lookup is
     * logged and turned into false, so callers never see it.
     */
    public static boolean verifyInstallerId(Context context) {
        try {
            // A list with valid installers package name
            List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

            // The package name of the app that has installed your app
            final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

            // true if your app has been downloaded from Play Store
            return installer != null && validInstallers.contains(installer);
        }catch (Exception e){
            Log.e(TAG, "verifyInstallerId: " );
        }
        return false;
    }
}
