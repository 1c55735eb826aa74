/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no ad ever loads. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd() {
    }

    public void loadAd(LoadAdConfig loadAdConfig) {
        adListener = loadAdConfig.adListener;
    }

    /**
     * Always false here, unlike the real SDK, where it turns true once a load succeeds.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
        adListener = null;
    }

    public class LoadConfigBuilder {
        private final LoadAdConfig loadAdConfig = new LoadAdConfig();

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            loadAdConfig.adListener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return loadAdConfig;
        }
    }

    public static class LoadAdConfig {
        private InterstitialAdListener adListener;
    }
}
