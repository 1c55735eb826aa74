/*
 * Holds ad configuration as mutable static fields shared across the app. The splash screen reads
 * the ad unit and placement ids from here. It also overwrites AD_SCREEN_VISIBLE and START_APP_ID
 * with values from the ad service.
 */
package splitscreen.dualscreen.multiwindow.pktech.ads;

public class Queens_Const {
    /**
     * When false, the splash screen skips loading both interstitials, and it routes on without
     * showing one.
     */
    public static boolean is_Ads_Active=true;

    public static String ADMOB_APP_ID="YOUR_ADMOB_APP_ID";
    public static String ADMOB_BANNER_PUB_ID ="YOUR_ADMOB_BANNER_ID";
    public static String ADMOB_INTRESTITIAL_AD_PUB_ID1 = "YOUR_ADMOB_INTERSTITIAL_ID_1";
    public static String ADMOB_INTRESTITIAL_AD_PUB_ID2 = "YOUR_ADMOB_INTERSTITIAL_ID_2";
    public static String ADMOB_NATIVE_PUB_ID1="YOUR_ADMOB_NATIVE_ID_1";
    public static String ADMOB_NATIVE_PUB_ID2="YOUR_ADMOB_NATIVE_ID_2";
    public static String REWARD_VIDEO="";
    public static String PRIVACY_POLICY="";


    public static String FB_BANNER_PUB_ID ="YOUR_FB_BANNER_PLACEMENT_ID";
    public static String FB_INTRESTITIAL_AD_PUB_ID1 ="YOUR_FB_INTERSTITIAL_PLACEMENT_ID_1";
    public static String FB_INTRESTITIAL_AD_PUB_ID2 ="YOUR_FB_INTERSTITIAL_PLACEMENT_ID_2";
    public static String FB_NATIVE_PUB_ID1="YOUR_FB_NATIVE_PLACEMENT_ID_1";
    public static String FB_NATIVE_PUB_ID2="YOUR_FB_NATIVE_PLACEMENT_ID_2";


    /**
     * Stays empty until the ad service supplies an id. The splash screen shows a StartApp ad only
     * when this is non-empty.
     */
    public static String START_APP_ID="";
    /**
     * Routing compares this with "YES". The empty default sends users to the first-run screen or
     * the main menu instead.
     */
    public static String AD_SCREEN_VISIBLE="";

    public static String HOST_URL = "http://adservice.example/prank_adservice/";

    public static int start_fb;
    public static int start_admob;
    /**
     * Local_Interstitial loads its ad only when this is true; otherwise it shows a loading toast.
     */
    public static boolean local_intertial=false;

}
