/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no ad ever loads. */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public AdView.LoadConfigBuilder buildLoadAdConfig() {
        return new AdView.LoadConfigBuilder();
    }

    public void loadAd(AdView.LoadAdConfig loadAdConfig) {
        adListener = loadAdConfig.adListener;
    }
}
