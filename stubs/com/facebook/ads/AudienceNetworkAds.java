// Stand-in for the Facebook Audience Network SDK, stubs/: only the members this app calls. No ad
// server exists here, so every load reports no fill and nothing is ever shown.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * The body is empty here, whereas the real SDK initializes Audience Network.
     */
    public static void initialize(Context context) {
    }
}
