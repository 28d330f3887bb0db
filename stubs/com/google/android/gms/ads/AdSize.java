// Stand-in for the Google Mobile Ads SDK (AdMob), stubs/: only the members this app calls. No ad
// server exists here, so every load reports no fill and nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** Full width (-1), height chosen by the screen (-2). */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, maxHeight);
    }

    /** About a sixth of the width, between 50 and 90 dp, as anchored banners are. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Unlike the SDK, this ignores context and the screen; width 360 gives height 60.
        return new AdSize(width, Math.max(50, Math.min(90, width / 6)));
    }
}
