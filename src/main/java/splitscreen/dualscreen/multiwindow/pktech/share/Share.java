/*
 * Static shared state: one fragment position and an ad check that reads Queens_Const.
 */
package splitscreen.dualscreen.multiwindow.pktech.share;

import android.content.Context;

import splitscreen.dualscreen.multiwindow.pktech.ads.Queens_Const;

public class Share {

    /**
     * Position of the most recently created HomeFragment.
     */
    public static int position;

    /**
     * The context is not used; the result is simply the current Queens_Const.is_Ads_Active value.
     */
    public static boolean isNeedToAdShow(Context context) {
        return Queens_Const.is_Ads_Active;
    }
}
