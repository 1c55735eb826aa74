/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no ad ever loads. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /**
     * Never calls the listener, unlike the real SDK, which fetches an ad then calls onAdLoaded or
     * onError.
     */
    public void loadAd(LoadAdConfig loadAdConfig) {
        adListener = loadAdConfig.adListener;
    }

    public void destroy() {
        adListener = null;
    }

    public static class LoadConfigBuilder {
        private final LoadAdConfig loadAdConfig = new LoadAdConfig();

        public LoadConfigBuilder withAdListener(AdListener listener) {
            loadAdConfig.adListener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return loadAdConfig;
        }
    }

    public static class LoadAdConfig {
        AdListener adListener;
    }
}
