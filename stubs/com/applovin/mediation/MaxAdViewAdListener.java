// Stand-in for the AppLovin MAX SDK, stubs/: only the members this app calls. No ad server exists
// here, so every load reports no fill and nothing is ever shown.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
