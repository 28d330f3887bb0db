/*
 * Loads and shows Google AdMob banners and interstitials, gated on the installing store and on the
 * shouldShowAdmob switch. When AdMob is gated off or has nothing ready, the work goes to the
 * Facebook and AppLovin managers. Banners are created per call, sized as anchored adaptive banners
 * from the activity's width, and placed in the container only after loading. One interstitial is
 * held statically: loadAdmobInterstitial fills it asynchronously, the show methods attach a
 * full-screen callback and display it, and dismissal clears it. The AdMob show paths report
 * through AdmobAdInterface.onAdClosed, with true after dismissal and false when nothing could be
 * shown.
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

public class AdsManagerJava {

    /**
     * A global switch. When false, banners and ShowAdmobInterstitalAds skip AdMob
     * entirely.
     */
    public static boolean shouldShowAdmob=true;

    private static final String TAG = "AdsManagerJava";
    private static AdsManagerJava ourInstance;
    /**
     * Static, so the loaded ad is shared by every caller; it is null until a load succeeds and
     * becomes null again after dismissal.
     */
    private static InterstitialAd mAdmobInterstitialAd;

    public static AdsManagerJava getInstance() {
        if (ourInstance == null) {
            ourInstance = new AdsManagerJava();
        }
        return ourInstance;
    }

    /**
     * Anchored adaptive banner size for the current orientation and screen width.
     */
    private AdSize getAdSize(Activity mActivity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent pixels, which the adaptive size call expects; for
        // example, 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, adWidth);
    }


    /**
     * When the installer check and the switch pass, requests a new adaptive banner; otherwise it
     * goes straight to Facebook's second banner and reports false. The callback therefore gets
     * false both when AdMob is skipped and when AdMob fails, even if the fallback later fills the
     * container.
     */
    public void LoadAdmobBanner(Activity activity, LinearLayout bannerContainer, AdBannerInterfaceMaj adBannerInterfaceMaj) {
        if (verifyInstallerId(activity) && shouldShowAdmob) {
            bannerContainer.setGravity(Gravity.CENTER);

            // Local to this load, as in AdsManager, so each container gets its own banner and no
            // finished screen is held.
            final AdView mAdmobBanner = new AdView(activity);

            AdSize adSize = getAdSize(activity);
            // The size must be set before loadAd, and the adaptive height follows from the width
            // computed in getAdSize.
            mAdmobBanner.setAdSize(adSize);
            mAdmobBanner.setAdUnitId(AdIds.AdmobBannerId());

            AdRequest adRequest = new AdRequest.Builder().build();

            mAdmobBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    Log.e(TAG, "onAdLoaded: ");
                    super.onAdLoaded();
                    // The container is made visible, cleared and given the banner only after an ad
                    // arrives, so a failed load leaves its earlier contents to the fallback.
                    bannerContainer.setVisibility(View.VISIBLE);
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(mAdmobBanner);
                    adBannerInterfaceMaj.onBannerShow(true);
                }
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    adBannerInterfaceMaj.onBannerShow(false);
                    // Facebook's banner in turn falls back to AppLovin on its own error, giving a
                    // three-network chain into the same container.
                    AdsManagerFB.getInstance().showFBBannerTwo(activity, bannerContainer);
                    Log.e(TAG, "Admob Banner Ad onAdFailedToLoad with error: " + adError.getMessage());
                }
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.e(TAG, "Admob Banner Ad onAdOpened: ");
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(TAG, "Admob Banner Ad onAdClosed: ");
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
                }
            });
            mAdmobBanner.loadAd(adRequest);


        } else {
            AdsManagerFB.getInstance().showFBBannerTwo(activity, bannerContainer);
            adBannerInterfaceMaj.onBannerShow(false);
        }
    }

    /**
     * Public entry that forwards to the private loader, which the dismissal path of
     * ShowAdmobInterstitalAds also calls to fetch the next ad.
     */
    public void LoadAdmobInterstitial(Context context) {
        loadAdmobInterstitial(context);
    }


    /**
     * Does nothing when gated. A failed load leaves mAdmobInterstitialAd as it was, so an ad
     * loaded earlier and not yet shown stays usable.
     */
    private void loadAdmobInterstitial(Context context) {
        if (verifyInstallerId(context) && shouldShowAdmob) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, AdIds.AdmobInterstitialId(), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mAdmobInterstitialAd reference will be null until
                            // an ad is loaded.
                            super.onAdLoaded(interstitialAd);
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
     * Checks only the installer, not shouldShowAdmob, and has no fallback network. Unlike
     * ShowAdmobInterstitalAds, it clears the ad on dismissal without starting another load.
     */
    public void showAdmobInterstitialAd(Activity activity, AdmobAdInterface adInterface) {
        if (verifyInstallerId(activity)) {
            if (mAdmobInterstitialAd != null) {
                // The callback is attached on each show, so it reports to this call's adInterface
                // rather than to an earlier caller.
                mAdmobInterstitialAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                super.onAdFailedToShowFullScreenContent(adError);

                                adInterface.onAdClosed(false);
                                Log.e("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                super.onAdShowedFullScreenContent();
                                Log.d("TAG", "The ad was shown.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                super.onAdDismissedFullScreenContent();
                                Log.e("TAG", "The ad was dismissed.");
                                // Cleared before notifying, so a show attempted from inside
                                // onAdClosed finds no ad that has already been shown.
                                mAdmobInterstitialAd = null;
                                adInterface.onAdClosed(true);
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.

                                super.onAdImpression();
                            }
                        });

                // Display goes through SpecialsBridge with the ad and the activity; outcomes come
                // back only through the callback set above.
                SpecialsBridge.interstitialAdShow(mAdmobInterstitialAd, activity);

            } else {

                // With no ad loaded (never loaded, failed load, or already dismissed), the caller
                // gets false immediately.
                adInterface.onAdClosed(false);

            }

        } else {
            adInterface.onAdClosed(false);
        }
    }


    /**
     * When AdMob has no ad, tryFacebook selects Facebook and tryAppLovin selects AppLovin.
     * Facebook wins when both are true, and with neither the caller gets false.
     */
    public void ShowAdmobInterstitalAds(Activity activity, AdmobAdInterface adInterface, boolean tryFacebook, boolean tryAppLovin) {

        // The same fallback choice applies whether AdMob is gated off or has no ad loaded, so the
        // two else branches below mirror each other.
        if (verifyInstallerId(activity) && shouldShowAdmob) {
            if (mAdmobInterstitialAd != null) {
                mAdmobInterstitialAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                super.onAdFailedToShowFullScreenContent(adError);
                                adInterface.onAdClosed(false);
                                Log.e("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                super.onAdShowedFullScreenContent();
                                Log.d("TAG", "The ad was shown.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                super.onAdDismissedFullScreenContent();
                                Log.e("TAG", "The ad was dismissed.");
                                mAdmobInterstitialAd = null;
                                // Starts loading the next ad right after dismissal so a later call
                                // may find one ready; onAdClosed still fires without waiting for
                                // that load.
                                loadAdmobInterstitial(activity);
                                adInterface.onAdClosed(true);
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.

                                super.onAdImpression();
                            }
                        });

                SpecialsBridge.interstitialAdShow(mAdmobInterstitialAd, activity);
            }
            else {

                if (tryFacebook) {

                    // Facebook's show reports false itself if its ad is not ready, and does not
                    // move on to AppLovin.
                    AdsManagerFB.getInstance().showFBInterstitialAd(activity, adInterface);

                } else if (tryAppLovin) {

                    // AppLovin is tried only when tryFacebook is false.
                    AdsManagerAppLovin.getInstance().ShowAppLovingInterstitialAdSimple(adInterface);

                } else {
                    adInterface.onAdClosed(false);
                }

            }

        } else if (tryFacebook) {

            AdsManagerFB.getInstance().showFBInterstitialAd(activity, adInterface);

        } else if (tryAppLovin) {

            AdsManagerAppLovin.getInstance().ShowAppLovingInterstitialAdSimple(adInterface);

        } else {

            adInterface.onAdClosed(false);
        }
    }

    /**
     * Compares the installer package the PackageManager records for this app with the two listed
     * names. An unknown installer (null) gives false.
     */
    public static boolean verifyInstallerId(Context context) {
        try {
            // A list with valid installers package name
            List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

            // The package name of the app that has installed your app
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

            // true if your app has been downloaded from Play Store
            return installer != null && validInstallers.contains(installer);
        } catch (Exception e) {
            // Any exception is treated as not verified, which makes every AdMob method here skip
            // AdMob or report false.
            Log.e(TAG, "verifyInstallerId: ");
            return false;
        }
    }


}
