// Stand-in for the Facebook Audience Network SDK, stubs/: only the members this app calls. No ad
// server exists here, so every load reports no fill and nothing is ever shown.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
