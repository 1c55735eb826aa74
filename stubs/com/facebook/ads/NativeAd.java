/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no ad ever loads. */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig loadAdConfig) {
        adListener = loadAdConfig.adListener;
    }

    public class LoadConfigBuilder {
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
        private AdListener adListener;
    }
}
