// Stand-in for the Facebook Audience Network SDK, stubs/: only the members this app calls. No ad
// server exists here, so every load reports no fill and nothing is ever shown.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadAdConfig.Builder<AdListener, AdViewLoadConfig> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>(AdViewLoadConfig::new);
    }

    public void loadAd(AdViewLoadConfig config) {
        AdError.reportNoFill(this, config.listener);
    }

    public static class AdViewLoadConfig extends LoadAdConfig<AdListener> {
        AdViewLoadConfig(AdListener listener) {
            super(listener);
        }
    }
}
