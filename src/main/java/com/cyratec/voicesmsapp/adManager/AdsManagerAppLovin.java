/*
 * Loads and shows AppLovin MAX ads through a lazily created singleton. loadAppLovinBanner creates
 * a new banner view on each call and places it in the given layout once it loads.
 * loadAppLovinInterstitialSimple must create the interstitial before
 * ShowAppLovingInterstitialAdSimple can show it. The interstitial's listener keeps an ad loading:
 * it reloads after each hide or display failure and retries failed loads with growing delays.
 */
package com.cyratec.voicesmsapp.adManager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.cyratec.voicesmsapp.R;

import java.util.concurrent.TimeUnit;

public class AdsManagerAppLovin {

    private static AdsManagerAppLovin ourInstance;
    private int mediationAdRetry;
    private MaxInterstitialAd interstitialAd;
    private MaxInterstitialAd interstitialAdMediation;
    private static String TAG = "AdsManagerAppLovin";
    /**
     * Counts consecutive failed interstitial loads, is reset to 0 on a successful load, and sets
     * the length of the retry delay.
     */
    private int retryAttempt;

    public static AdsManagerAppLovin getInstance() {
        if (ourInstance == null) {
            ourInstance = new AdsManagerAppLovin();
        }
        return ourInstance;
    }

    /**
     * Nothing is added to adLayout until the ad loads. A failed load is only logged, so the layout
     * keeps its earlier contents.
     */
    public void loadAppLovinBanner(final Context context, final LinearLayout adLayout) {
        final MaxAdView adView = new MaxAdView(AdIds.ApplovinBannerId(), context);

        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                Log.e(TAG, "onAdExpanded: ");
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                Log.e(TAG, "onAdCollapsed: ");
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.e(TAG, "onAdLoaded: ");
                // Stretch to the width of the screen and set a background color for the banner

                int heightPx = context.getResources().getDimensionPixelSize(R.dimen.banner_height);
                // Fills the parent's width at the fixed height from R.dimen.banner_height, then
                // replaces any earlier banner in adLayout.
                adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
                adView.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
                adLayout.removeAllViews();
                adLayout.addView(adView);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.e(TAG, "onAdDisplayed: ");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.e(TAG, "onAdHidden: ");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.e(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e(TAG, "onAdLoadFailed: "+adUnitId+"__"+error.getMessage() );
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.e(TAG, "onAdDisplayFailed: "+error.getMessage() );
            }
        });
// Load the ad
        adView.loadAd();
    }

    /**
     * Each call builds a new MaxInterstitialAd and replaces the field, so the show method always
     * uses the ad created most recently.
     */
    public void loadAppLovinInterstitialSimple(Activity activity) {
        interstitialAd = new MaxInterstitialAd(AdIds.ApplovinInterstitialId(), activity);

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                retryAttempt = 0;
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Interstitial ad is hidden. Pre-load the next ad
                interstitialAd.loadAd();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Retry with exponential backoff, capped at 64 seconds
                retryAttempt++;
                // The delay is 2^min(6, retryAttempt) seconds: attempt 1 waits 2 s, attempt 3
                // waits 8 s, and attempt 6 and every later attempt wait 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                // new Handler() binds to the looper of the thread running this callback, so the
                // retried load runs on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Interstitial ad failed to display. Load the next ad.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }
        });

        // Load the first ad
        interstitialAd.loadAd();
    }

    /**
     * Calls adInterface.onAdClosed(true) before showAd, so the caller carries on while the ad
     * opens. When no ad is ready, or loadAppLovinInterstitialSimple was never called, it reports
     * false and shows nothing.
     */
    public void ShowAppLovingInterstitialAdSimple(AdmobAdInterface adInterface) {
        if (interstitialAd != null && interstitialAd.isReady()) {
            adInterface.onAdClosed(true);
            interstitialAd.showAd();
        }else {
            adInterface.onAdClosed(false);
        }
    }
}
