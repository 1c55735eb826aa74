/* Stand-in for the StartApp SDK (an ad service, not rebuilt here): no ad ever loads or shows. */
package com.startapp.android.publish.ads.nativead;

public interface NativeAdDetails {
}
