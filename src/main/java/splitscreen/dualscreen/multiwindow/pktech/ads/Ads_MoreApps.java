/*
 * Holds one promoted app as read-only icon, name and package strings. A static list of such
 * entries is shared through getArrAdDataInterstitial.
 */
package splitscreen.dualscreen.multiwindow.pktech.ads;

import java.util.ArrayList;

/**
 * One promoted app. The interstitial list is empty unless something fills it.
 */
public class Ads_MoreApps {

    /**
     * Static, so there is one list per process. The getter returns this same instance rather than
     * a copy, so any change made through it is seen by every reader.
     */
    private static ArrayList<Ads_MoreApps> arrAdDataInterstitial = new ArrayList<>();

    private String app_icon;
    private String app_name;
    private String package_name;

    public static ArrayList<Ads_MoreApps> getArrAdDataInterstitial() {
        return arrAdDataInterstitial;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getPackage_name() {
        return package_name;
    }
}
