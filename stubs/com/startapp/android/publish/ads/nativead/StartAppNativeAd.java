/* Stand-in for the StartApp SDK (an ad service, not rebuilt here): no ad ever loads or shows. */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

public class StartAppNativeAd {
    /** Keeps nothing of the Context: SettingActivity builds one before its onCreate. */
    public StartAppNativeAd(Context context) {
    }
}
