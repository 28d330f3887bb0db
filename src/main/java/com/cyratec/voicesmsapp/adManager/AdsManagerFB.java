/*
 * Loads and displays Facebook Audience Network ads through one instance created on the first
 * getInstance call: two banner slots, an interstitial and a native ad. Banners add their view to
 * the caller's LinearLayout only once loaded. On a load error they hand the same layout to the
 * AppLovin manager instead. Interstitial loading and showing are separate calls: a load method
 * replaces the single held InterstitialAd, and a show method later checks that it is ready. The
 * listener of the shown ad reports dismissal to the AdmobAdInterface stored at show time. Native
 * ads are either preloaded, or loaded and then rendered into the layout on arrival by
 * showFacebookNative.
 */
package com.cyratec.voicesmsapp.adManager;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.cyratec.voicesmsapp.R;

import java.util.ArrayList;
import java.util.List;

public class AdsManagerFB {
    /**
     * Log tag for the banner callbacks; the interstitial and native listeners log nothing.
     */
    final String TAG="AdsManagerFB";
    /**
     * Created on the first getInstance call and returned by every later one, so the ad fields
     * below are shared across callers.
     */
    private static AdsManagerFB ourInstance;
    /**
     * The one native ad shared by onlyLoadNativeFbAd, loadNativeFbAd and showFacebookNative; each
     * load replaces it, so a render uses whichever load ran last.
     */
    private  NativeAd mFacebookNativeAd;
    /**
     * The one interstitial held between a load and a show; both load methods destroy the previous
     * one before replacing it, and dismissal sets it back to null.
     */
    private InterstitialAd mInterstitialFacebookAd;
    private int retryAttempt = 0;

    /**
     * Static callback target written by the show methods just before show() and read by the
     * dismissal listener, so dismissal is reported to whichever caller showed most recently.
     */
    private static AdmobAdInterface adInterface;
    public static AdsManagerFB getInstance() {
        if (ourInstance == null) {
            ourInstance = new AdsManagerFB();
        }
        return ourInstance;
    }
    /**
     * Builds a new 50-dp-high banner on each call with the first banner id; nothing is added to
     * adLayout until onAdLoaded, so a failed load leaves the layout untouched for the AppLovin
     * fallback.
     */
    public void showFBBannerOne(Context context, LinearLayout adLayout) {
        AdView adViewBannerOne = new AdView(context, AdIds.FacebookBannerIdOne(), AdSize.BANNER_HEIGHT_50);

        AdListener adListenerOne = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "onError: ");

                // Falls back to AppLovin with the same container, so the caller only supplies a
                // layout and is not told which network filled it.
                AdsManagerAppLovin.getInstance().loadAppLovinBanner(context, adLayout);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "onAdLoaded: ");
                // addView appends, so children already in adLayout stay in place beside the new
                // banner.
                adLayout.addView(adViewBannerOne);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "onAdClicked: ");

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, "onLoggingImpression: ");
            }
        };

        // The listener travels inside the load config; loadAd starts the asynchronous request and
        // returns at once, with results arriving through the callbacks above.
        AdView.AdViewLoadConfig loadAdConfig = adViewBannerOne.buildLoadAdConfig().withAdListener(adListenerOne).build();
        adViewBannerOne.loadAd(loadAdConfig);
    }
    /**
     * Same flow as showFBBannerOne but with the second banner id; this is the variant
     * AdsManagerJava uses when AdMob is skipped or fails.
     */
    public void showFBBannerTwo(Context context, LinearLayout adLayout) {
        AdView adViewBannerTwo = new AdView(context, AdIds.FacebookBannerIdTwo(), AdSize.BANNER_HEIGHT_50);

        AdListener adListenerTwo = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "onError: ");
                AdsManagerAppLovin.getInstance().loadAppLovinBanner(context, adLayout);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "onAdLoaded: ");
                adLayout.addView(adViewBannerTwo);

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "onAdClicked: ");

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, "onLoggingImpression: ");
            }
        };
        AdView.AdViewLoadConfig loadAdConfigTwo = adViewBannerTwo.buildLoadAdConfig().withAdListener(adListenerTwo).build();
        adViewBannerTwo.loadAd(loadAdConfigTwo);
    }

    /**
     * Destroys any held interstitial before creating the new one, so at most one is referenced.
     * The new ad is ready only after its asynchronous load, and the empty onAdLoaded signals
     * nothing, so readiness is found through isFBInterAdLoaded or the check in the show methods.
     */
    public void loadFacebookInterstitial(Context context) {

        if (mInterstitialFacebookAd != null) {
            mInterstitialFacebookAd.destroy();
        }

        mInterstitialFacebookAd = new InterstitialAd(context, AdIds.FacebookInterstitialIdOne());
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The dismissed ad is destroyed and its reference cleared, so isFBInterAdLoaded
                // returns false. Show calls then report false until another load completes.
                mInterstitialFacebookAd.destroy();
                mInterstitialFacebookAd = null;
                adInterface.onAdClosed(true);
            }

            // A load error leaves mInterstitialFacebookAd set but not loaded, so isFBInterAdLoaded
            // returns false and the show methods report false to their caller.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        };
        InterstitialAd.InterstitialLoadAdConfig interstitialLoadAdConfig = mInterstitialFacebookAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build();
        mInterstitialFacebookAd.loadAd(interstitialLoadAdConfig);
    }


    /**
     * When the held ad is ready, the callback is stored for the dismissal listener and show() is
     * called; otherwise onAdClosed(false) is sent at once, so the caller hears back on both paths.
     */
    public void showFacebookInterstitialAd(Context context, AdmobAdInterface adInterface) {
        if (mInterstitialFacebookAd != null && mInterstitialFacebookAd.isAdLoaded()) {
            // Must be stored before show(), because onInterstitialDismissed reads this static
            // field rather than the parameter.
            AdsManagerFB.adInterface = adInterface;
            mInterstitialFacebookAd.show();
        }else{
            adInterface.onAdClosed(false);
        }
    }

    /**
     * Same steps and same id as loadFacebookInterstitial; either load may precede either show
     * method, since all of them use the same field.
     */
    public void loadFBInterstitial(Context context) {
        if (mInterstitialFacebookAd != null) {
            mInterstitialFacebookAd.destroy();
        }

        mInterstitialFacebookAd = new InterstitialAd(context, AdIds.FacebookInterstitialIdOne());
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                mInterstitialFacebookAd.destroy();
                mInterstitialFacebookAd = null;
                adInterface.onAdClosed(true);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        };
        InterstitialAd.InterstitialLoadAdConfig interstitialLoadAdConfig = mInterstitialFacebookAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build();
        mInterstitialFacebookAd.loadAd(interstitialLoadAdConfig);
    }

    /**
     * Same check and outcome as showFacebookInterstitialAd; AdsManagerJava calls this one as its
     * Facebook interstitial fallback.
     */
    public void showFBInterstitialAd(Context context,AdmobAdInterface adInterface) {
        if (mInterstitialFacebookAd != null && mInterstitialFacebookAd.isAdLoaded()) {
            AdsManagerFB.adInterface = adInterface;
            mInterstitialFacebookAd.show();
        }else{
            adInterface.onAdClosed(false);
        }
    }

    /**
     * True only when an ad object exists and the SDK reports it loaded. It is false before any
     * load, while a load is running, after an error and after dismissal.
     */
    public boolean isFBInterAdLoaded() {
        if (mInterstitialFacebookAd != null && mInterstitialFacebookAd.isAdLoaded()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Preloads a native ad without rendering it, so a later showFacebookNative call finds
     * mFacebookNativeAd non-null and renders it. Its listener is empty, so no caller is told when
     * the load finishes or fails.
     */
    public void onlyLoadNativeFbAd(Context context) {

        mFacebookNativeAd = new NativeAd(context, AdIds.FacebookNativeId());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {


            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        NativeAd.NativeLoadAdConfig nativeLoadAdConfig = mFacebookNativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build();
        mFacebookNativeAd.loadAd(nativeLoadAdConfig);
    }

    /**
     * Replaces the held native ad and renders it into adLayout from onAdLoaded; on error nothing
     * is shown and the layout keeps its current children.
     */
    public void loadNativeFbAd(Context context, LinearLayout adLayout) {
        mFacebookNativeAd = new NativeAd(context, AdIds.FacebookNativeId());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Runs with mFacebookNativeAd already set, so showFacebookNative skips its null
                // branch and renders instead of starting another load.
                showFacebookNative(context, adLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        NativeAd.NativeLoadAdConfig nativeLoadAdConfig = mFacebookNativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build();
        mFacebookNativeAd.loadAd(nativeLoadAdConfig);
    }

    public void showFacebookNative(Context context, LinearLayout adLayout) {
        // With no ad object yet, a fresh load starts. Rendering then happens from its onAdLoaded
        // instead of here.
        if (mFacebookNativeAd == null) {

            loadNativeFbAd(context, adLayout);

            return;
        }
        // unregisterView detaches the ad from the views of an earlier render before it is
        // registered to the new card at the end of this method.
        if (mFacebookNativeAd != null) mFacebookNativeAd.unregisterView();

        // Add the Ad view into the ad container.
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        @SuppressWarnings("ConstantConditions") CardView mAdView = (CardView) inflater
                .inflate(R.layout.ads_facebook_native, adLayout, false);
        // The card must be attached first, in place of any earlier card, because
        // native_ad_container is looked up through adLayout below.
        adLayout.removeAllViews();
        adLayout.addView(mAdView);

        // Add the AdOptionsView
        NativeAdLayout nativeAdLayout = adLayout.findViewById(R.id.native_ad_container);
        LinearLayout adChoicesContainer = mAdView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is inserted at index 0 after the container is cleared, so repeated
        // renders do not accumulate copies.
        AdOptionsView adOptionsView = new AdOptionsView(context, mFacebookNativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        ImageView nativeAdIconView = mAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = mAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = mAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = mAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = mAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = mAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = mAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(mFacebookNativeAd.getAdvertiserName());
        nativeAdBody.setText(mFacebookNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(mFacebookNativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the card layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(mFacebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(mFacebookNativeAd.getAdCallToAction());
        sponsoredLabel.setText(mFacebookNativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the media and icon views
        // are passed so the SDK can fill them with the ad's creatives.
        mFacebookNativeAd.registerViewForInteraction(mAdView, nativeAdMedia, nativeAdIconView, clickableViews);
    }
}
