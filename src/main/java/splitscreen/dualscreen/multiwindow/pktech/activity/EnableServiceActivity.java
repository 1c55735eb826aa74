/*
 * Screen with a single switch that tracks whether this app's SplitScreenService accessibility
 * service is enabled, plus a back arrow, both leading toward MainMenuActivity, possibly through a
 * full-screen ad. onCreate wires the views and listeners, then, when Queens_Const.is_Ads_Active is
 * set, loads a Facebook banner and both a Facebook and an AdMob interstitial. onResume resyncs the
 * switch from the system accessibility settings and the SERVICE_STATUS preference, and a switch
 * click either toggles that preference or opens the system accessibility settings. Back navigation
 * records where it came from in ad_id, so the interstitial close callbacks know where to go once
 * an ad is dismissed.
 */
package splitscreen.dualscreen.multiwindow.pktech.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

import splitscreen.dualscreen.multiwindow.pktech.R;
import splitscreen.dualscreen.multiwindow.pktech.ads.Queens_Const;
import splitscreen.dualscreen.multiwindow.pktech.service.Floatingclass;
import splitscreen.dualscreen.multiwindow.pktech.service.SplitScreenService;
import splitscreen.dualscreen.multiwindow.pktech.share.SharedPrefs;

public class EnableServiceActivity extends AppCompatActivity {

    public Activity mActivity;

    public ImageView ivBack, ivOnOff;
    private AdView adView;
    private LinearLayout adContainerView;
    /**
     * Read only by the two interstitial close callbacks, so the value set just before an ad is
     * shown decides the destination after dismissal.
     */
    private int ad_id; // 0 for back button (i.e previous activity) 1 for home

    private InterstitialAd interstitialAd;
    /**
     * Overlay shown during the 2000 ms wait before a Facebook interstitial; it is hidden again
     * only on the paths that skip the ad.
     */
    private RelativeLayout loader;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_service);

        initViews();
        initListeners();

        loader = findViewById(R.id.rvloader);

        adContainerView = findViewById(R.id.ad_view_container);
        // Initiate a Facebook Banner ad view object.
        if (Queens_Const.is_Ads_Active) {
            // Created only when ads are active, so adView stays null otherwise; onDestroy checks
            // for that.
            adView =
                    new AdView(this, Queens_Const.FB_BANNER_PUB_ID, AdSize.BANNER_HEIGHT_50);

            // Add the ad view to your activity layout
            adContainerView.addView(adView);
            // Request an ad
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            }).build());
        }

        // Built even when ads are inactive, so the click handlers, onBackPressed and onDestroy can
        // call isAdLoaded and destroy on it; it just never loads.
        interstitialAd = new InterstitialAd(this, Queens_Const.FB_INTRESTITIAL_AD_PUB_ID2);

        if (Queens_Const.is_Ads_Active) {
            try {
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Resetting the shared start_fb counter closes the >= 40 gate checked
                        // before each Facebook interstitial, so none is offered until the counter
                        // is at least 40 again.
                        Queens_Const.start_fb = 0;
                        // For ad_id 0 (the back arrow), onBackPressed runs; since start_fb was
                        // just set to 0, it takes one of its immediate branches and opens
                        // MainMenuActivity with no second ad. The return also skips the reload
                        // below.
                        if (ad_id == 0) {
                            onBackPressed();
                            return;
                        } else if (ad_id == 1) {
                            Intent intent = new Intent(EnableServiceActivity.this, MainMenuActivity.class);
                            startActivity(intent);
                        }
                        // Reached only for ad_id values other than 0, preloading the next Facebook
                        // interstitial.
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                }).build());
            } catch (Exception e) {
            }
        }


        // Also built unconditionally, so isLoaded can be queried in the back handlers when ads are
        // off.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (Queens_Const.is_Ads_Active) {
            try {
                mInterstitialAd.setAdUnitId(Queens_Const.ADMOB_INTRESTITIAL_AD_PUB_ID2);
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // When AdMob has no fill, the Facebook interstitial is shown at once, with
                        // no loader or navigation step, provided the start_fb gate is open and it
                        // is loaded. This can fire right after the request made in onCreate, not
                        // only after a click.
                        if (Queens_Const.start_fb >= 40) {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Mirrors the start_fb reset in the Facebook dismiss callback, for the
                        // AdMob counter.
                        Queens_Const.start_admob = 0;
                        // Unlike the Facebook path, ad_id 0 does not return early, so a new AdMob
                        // request follows in both cases.
                        if (ad_id == 0) {
                            onBackPressed();
                        } else if (ad_id == 1) {
                            Intent intent = new Intent(EnableServiceActivity.this, MainMenuActivity.class);
                            startActivity(intent);
                        }
                        requestNewInterstitial();
                    }
                });
                requestNewInterstitial();
            } catch (Exception e) {
            }
        }
    }

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Loads the next AdMob interstitial; it is called once during setup and again after each
     * close, and the back handlers branch on mInterstitialAd.isLoaded().
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    private com.google.android.gms.ads.AdView adView1;

    /**
     * Loads a banner ad into adView1.
     */
    private void loadBanner() {
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();

        com.google.android.gms.ads.AdSize adSize = getAdSize();
        // Set the adSize for the AdView.
        adView1.setAdSize(adSize);


        // Start loading the ad in the background.
        adView1.loadAd(adRequest);
    }

    /**
     * Converts the display width from pixels to density-independent pixels for the adaptive
     * banner. For example, 1080 px at density 3.0 gives 360 dp, and the int cast drops any
     * fraction, so 1080 px at 2.625 gives 411 rather than 411.43.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void initViews() {
        mActivity = EnableServiceActivity.this;
        ivBack = findViewById(R.id.iv_back);
        ivOnOff = findViewById(R.id.iv_switch_onoff);
    }

    private void initAction() {

    }

    private void initListeners() {
        ivBack.setOnClickListener(new BackClickListener());
        ivOnOff.setOnClickListener(new OnOffClickListener());
    }

    /**
     * The toggle direction comes from the tag set by adjustOnStatus or adjustOffStatus. onResume
     * sets one of them before the user can click, so the tag is "on" or "off" by then.
     */
    private void adjustOnOff() {
        if (ivOnOff.getTag().equals("off")) {
            if (isAccessibilitySettingsOn(mActivity)) {
                adjustOnStatus(ivOnOff);
                SharedPrefs.save(mActivity, SharedPrefs.SERVICE_STATUS, true);
            } else {
                // When the service is not enabled yet, the user is sent to the system
                // accessibility settings, and the switch and SERVICE_STATUS are set to on right
                // away, before anything is granted. onResume then keeps the switch on from the
                // saved preference, even if the service stays off.
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                startActivity(intent);
                adjustOnStatus(ivOnOff);
                SharedPrefs.save(mActivity, SharedPrefs.SERVICE_STATUS, true);
            }
        } else {
            // Turning off clears the service, floating, back and home preferences together and
            // stops Floatingclass. The system accessibility setting is left as it is.
            adjustOffStatus(ivOnOff);
            SharedPrefs.save(mActivity, SharedPrefs.SERVICE_STATUS, false);
            SharedPrefs.save(mActivity, SharedPrefs.FLOATING_KEY, false);
            SharedPrefs.save(mActivity, SharedPrefs.BACK_KEY, false);
            SharedPrefs.save(mActivity, SharedPrefs.HOME_KEY, false);
            Intent stopIntent = new Intent(mActivity, Floatingclass.class);
            stopService(stopIntent);
        }
    }

    /**
     * Looks for this app's service id, packageName + "/" + canonical class name, in the system
     * list of enabled accessibility services. For a package named com.example.app, the id would be
     * "com.example.app/splitscreen.dualscreen.multiwindow.pktech.service.SplitScreenService".
     */
    private boolean isAccessibilitySettingsOn(Context mContext) {
        int accessibilityEnabled = 0;
        final String service = getPackageName() + "/" + SplitScreenService.class.getCanonicalName();
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            Log.e("abcd", "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("abcd", "Error finding setting, default accessibility to not found: "
                    + e.getMessage());
            // A missing ACCESSIBILITY_ENABLED setting counts as disabled.
            return false;
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        // The enabled-services list is consulted only when the master flag is 1; any other value
        // falls through to false.
        if (accessibilityEnabled == 1) {
            Log.e("abcd", "***ACCESSIBILITY IS ENABLED*** -----------------");
            String settingValue = Settings.Secure.getString(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                // The setting is colon-separated, so "a/.X:b/b.Svc" is split into "a/.X" and
                // "b/b.Svc". Each entry is compared case-insensitively with the target id, and a
                // null setting yields false.
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    Log.e("abcd", "-------------- > accessibilityService :: " + accessibilityService + " " + service);
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        Log.e("abcd", "We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
        }
        Log.e("abcd", "***ACCESSIBILITY IS DISABLED***");

        return false;
    }

    /**
     * The tag written here and in adjustOffStatus is what adjustOnOff reads, so the image and the
     * tag must change together.
     */
    private void adjustOnStatus(ImageView imageView) {
        imageView.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_switch_on));
        imageView.setTag("on");
    }

    private void adjustOffStatus(ImageView imageView) {
        imageView.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_switch_off));
        imageView.setTag("off");
    }

    /**
     * Runs on first display and on each return from the accessibility settings screen. An enabled
     * service wins; otherwise the stored SERVICE_STATUS decides, so a switch turned on in
     * adjustOnOff stays on even if the service was never enabled.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isAccessibilitySettingsOn(mActivity)) {
            adjustOnStatus(ivOnOff);
            SharedPrefs.save(mActivity, SharedPrefs.SERVICE_STATUS, true);
        } else {
            if (SharedPrefs.getBoolean(mActivity, SharedPrefs.SERVICE_STATUS, false)) {
                adjustOnStatus(ivOnOff);
                SharedPrefs.save(mActivity, SharedPrefs.SERVICE_STATUS, true);
            } else {
                adjustOffStatus(ivOnOff);
                SharedPrefs.save(mActivity, SharedPrefs.SERVICE_STATUS, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // interstitialAd needs no null check because it is always created in onCreate.
        if (adView != null) {
            adView.destroy();
        }
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Marks ad_id as 0, then either leaves through onBackPressed at once or, with some ad loaded
     * and start_fb at least 40, shows the loader and the Facebook interstitial after 2000 ms. A
     * loaded AdMob interstitial only routes into that branch; this handler shows only the Facebook
     * one, and otherwise falls back to onBackPressed.
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ad_id = 0;
            if (!interstitialAd.isAdLoaded() && !mInterstitialAd.isLoaded()) {
                onBackPressed();
            } else {
                if (Queens_Const.start_fb >= 40) {
                    loader.setVisibility(View.VISIBLE);
                    // The loaded state is checked again after the 2000 ms delay rather than
                    // relying on the earlier check.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                loader.setVisibility(View.GONE);
                                onBackPressed();
                            }
                        }
                    }, 2000);

                } else {
                    loader.setVisibility(View.GONE);
                    onBackPressed();
                }
            }
        }
    }

    public class OnOffClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            adjustOnOff();
        }
    }

    /**
     * Overrides system back without calling super, so back never finishes this activity; each path
     * leads to MainMenuActivity, either directly or through the dismiss callback with ad_id 1.
     * Setting ad_id here also overwrites the 0 set by BackClickListener, which ends by calling
     * this method.
     */
    @Override
    public void onBackPressed() {
        ad_id = 1;

        if (!interstitialAd.isAdLoaded() && !mInterstitialAd.isLoaded()) {
            Intent intent = new Intent(this, MainMenuActivity.class);
            startActivity(intent);
        } else {
            if (Queens_Const.start_fb >= 40) {
                loader.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            loader.setVisibility(View.GONE);
                            Intent intent = new Intent(EnableServiceActivity.this, MainMenuActivity.class);
                            startActivity(intent);
                        }
                    }
                }, 2000);

            } else {
                loader.setVisibility(View.GONE);
                Intent intent = new Intent(this, MainMenuActivity.class);
                startActivity(intent);
            }
        }
    }
}
