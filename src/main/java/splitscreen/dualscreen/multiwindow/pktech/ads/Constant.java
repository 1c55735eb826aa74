/*
 * Requests a Facebook Audience Network native ad in the background. On success it replaces the
 * content of the given frame with a new NativeAdLayout. Errors, clicks and impressions are
 * ignored, so after a failure the frame keeps whatever it already showed.
 */
package splitscreen.dualscreen.multiwindow.pktech.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

public class Constant {

    /**
     * Requests a native ad and puts it in the frame once it has loaded.
     */
    public static void refreshNativeAd(final Activity activity, final FrameLayout frameLayout) {
        NativeAd nativeAd = new NativeAd(activity, Queens_Const.FB_NATIVE_PUB_ID1);
        // The listener runs later, once loading ends, and it uses the captured activity and frame
        // at that time.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Clearing the frame first stops repeated refreshes from stacking one layout on
                // top of another.
                frameLayout.removeAllViews();
                frameLayout.addView(new NativeAdLayout(activity));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }
}
