/*
 * Runs the app's main menu, where five image buttons lead to the service-enable screen, the
 * floating, home and back access screens, and settings, and a click may first show a full-screen
 * interstitial ad. onCreate builds the views, a native ad, an adaptive banner and two
 * interstitials, one from com.facebook.ads and one from com.google.android.gms.ads. onClick stores
 * which button was pressed in ad_id. When an ad is loaded and the shared Queens_Const counters
 * start_admob or start_fb are high enough, it shows a loader for two seconds and then the ad. Each
 * ad's close listener reads ad_id to finish the navigation the click began, resets its counter to
 * zero and loads a new ad. onResume tags the four buttons other than clEnable with "start", which
 * the navigation code checks before opening a screen.
 */
package splitscreen.dualscreen.multiwindow.pktech.activity;

import static splitscreen.dualscreen.multiwindow.pktech.ads.Constant.refreshNativeAd;
import static splitscreen.dualscreen.multiwindow.pktech.ads.Queens_Const.ADMOB_BANNER_PUB_ID;
import static splitscreen.dualscreen.multiwindow.pktech.ads.Queens_Const.ADMOB_INTRESTITIAL_AD_PUB_ID2;
import static splitscreen.dualscreen.multiwindow.pktech.ads.Queens_Const.is_Ads_Active;
import static splitscreen.dualscreen.multiwindow.pktech.ads.Queens_Const.start_admob;
import static splitscreen.dualscreen.multiwindow.pktech.ads.Queens_Const.start_fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import splitscreen.dualscreen.multiwindow.pktech.R;
import splitscreen.dualscreen.multiwindow.pktech.ads.AdActivityFirst;
import splitscreen.dualscreen.multiwindow.pktech.ads.Queens_Const;
import splitscreen.dualscreen.multiwindow.pktech.service.SplitScreenService;
import splitscreen.dualscreen.multiwindow.pktech.share.SharedPrefs;

public class MainMenuActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult by askOverlayPermission and matched in
     * onActivityResult; every overlay request uses this one code.
     */
    public static final int SYSTEM_ALERT_WINDOW_PERMISSION = 2084;
    public ImageView clBack, clMenu, clFloating, clSetting;
    public Activity mActivity;
    public ImageView clEnable;
    private ImageView centerimage;
    private LinearLayout adContainerView;
    private AdView adView;
    private RelativeLayout loader;
    private com.google.android.gms.ads.AdView adView1;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Records the last clicked button for the interstitial close listeners: 0 enable, 1 floating,
     * 2 menu, 3 setting, 5 back. A listener fires after onClick returns, so this field is the only
     * link between the click and the screen opened once the ad closes.
     */
    private int ad_id;
    private InterstitialAd interstitialAd;
    /**
     * Intent extra key that tells AccessActivity which button opened it; the values sent are
     * "floating", "home" and "back".
     */
    final String fromKey = "from";
    /**
     * Tag value written by onResume through adjustalpha and compared with each button's tag before
     * the floating, menu, setting or back screens are opened.
     */
    final String startValue = "start";
    public boolean flagForOpenTurnByTurn = true;
    public String ProductKey = "", LicenseKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo);
        // Sets the same flags as both value and mask, so fullscreen and blur-behind are switched
        // on and no other window flag is changed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        mActivity = this;

        // The native ad is rendered into this frame; when ads are inactive nothing is added and
        // the frame keeps whatever the layout gives it.
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);


        if (is_Ads_Active) {
            refreshNativeAd(this, fl_adplaceholder);
        }

        // Must run before any click or ad callback, because loader and the button fields are read
        // without null checks in onClick and in both close listeners.
        initViews();
        initListeners();
        adContainerView = findViewById(R.id.ad_view_container);

        if (is_Ads_Active) {
            // The banner is created and added to the container only when ads are active, so
            // adView1 stays null otherwise, and onDestroy checks for that.
            adView1 = new com.google.android.gms.ads.AdView(this);
            adView1.setAdUnitId(ADMOB_BANNER_PUB_ID);
            adContainerView.addView(adView1);
            loadBanner();
        }
        // Constructed even when ads are inactive, so onClick and onDestroy can call isAdLoaded and
        // destroy on it without a null check; with ads off it is simply never loaded.
        interstitialAd = new InterstitialAd(this, Queens_Const.FB_INTRESTITIAL_AD_PUB_ID2);
        if (is_Ads_Active) {
            try {
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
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

                    // Resets start_fb to 0 and then continues the navigation chosen by ad_id,
                    // which repeats the no-ad path of the matching onClick case. Ids 0 to 3 return
                    // early, and 5 returns only when clBack is tagged "start". So a reload at the
                    // end happens only for ad_id 5 with another tag, or for an id none of the
                    // branches handle.
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        start_fb = 0;
                        if (ad_id == 0) {
                            loader.setVisibility(View.GONE);
                            // Enable needs overlay permission. Without it the system settings
                            // screen is opened, and onActivityResult opens EnableServiceActivity
                            // once permission is granted.
                            if (Settings.canDrawOverlays(mActivity)) {
                                startActivity(new Intent(mActivity, EnableServiceActivity.class));
                            } else {
                                askOverlayPermission();
                            }
                            return;
                        } else if (ad_id == 1) {
                            loader.setVisibility(View.GONE);
                            // A tag other than "start" stops the floating flow before the
                            // permission check, so no settings screen is shown either.
                            if (!clFloating.getTag().equals("start")) {
                                return;
                            }
                            if (Settings.canDrawOverlays(mActivity)) {
                                Intent i = new Intent(mActivity, AccessActivity.class);
                                i.putExtra(fromKey, "floating");
                                startActivity(i);

                            } else {
                                askOverlayPermission();
                            }
                            return;
                        } else if (ad_id == 2) {
                            loader.setVisibility(View.GONE);
                            if (clMenu.getTag().equals("start")) {

                                Intent i = new Intent(mActivity, AccessActivity.class);
                                i.putExtra(fromKey, "home");
                                startActivity(i);
                            }
                            return;
                        } else if (ad_id == 3) {
                            loader.setVisibility(View.GONE);
                            if (clSetting.getTag().equals("start")) {
                                startActivity(new Intent(mActivity, SettingActivity.class));
                            }
                            return;
                        } else if (ad_id == 5) {
                            loader.setVisibility(View.GONE);
                            if (clBack.getTag().equals("start")) {
                                Intent i = new Intent(mActivity, AccessActivity.class);
                                i.putExtra(fromKey, "back");
                                startActivity(i);
                                return;
                            }
                        }
                        // Loads the next interstitial only on the fall-through path described
                        // above; the early returns skip this reload.
                        interstitialAd.loadAd();
                    }
                }).build());
            } catch (Exception e) {

            }
        }
        // Like the other interstitial, it is constructed unconditionally so onClick's isLoaded
        // call never meets a null field.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (is_Ads_Active) {
            try {

                mInterstitialAd.setAdUnitId(ADMOB_INTRESTITIAL_AD_PUB_ID2);
                // Setup is wrapped in try/catch with an empty handler, so a failure here just
                // leaves this ad unloaded, and clicks then use the other ad or navigate directly.
                mInterstitialAd.setAdListener(new AdListener() {
                    // Mirrors the other interstitial's dismissal handler: start_admob is reset to
                    // 0, navigation continues by ad_id, and only the fall-through path requests a
                    // new ad.
                    @Override
                    public void onAdClosed() {
                        start_admob = 0;
                        if (ad_id == 0) {
                            loader.setVisibility(View.GONE);
                            if (Settings.canDrawOverlays(mActivity)) {
                                startActivity(new Intent(mActivity, EnableServiceActivity.class));
                            } else {
                                askOverlayPermission();
                            }
                            return;
                        } else if (ad_id == 1) {
                            loader.setVisibility(View.GONE);
                            if (!clFloating.getTag().equals("start")) {
                                return;
                            }
                            if (Settings.canDrawOverlays(mActivity)) {
                                Intent i = new Intent(mActivity, AccessActivity.class);
                                i.putExtra(fromKey, "floating");
                                startActivity(i);

                            } else {
                                askOverlayPermission();
                            }
                            return;
                        } else if (ad_id == 2) {
                            loader.setVisibility(View.GONE);
                            if (clMenu.getTag().equals("start")) {
                                Intent i = new Intent(mActivity, AccessActivity.class);
                                i.putExtra(fromKey, "home");
                                startActivity(i);
                            }
                            return;
                        } else if (ad_id == 3) {
                            loader.setVisibility(View.GONE);
                            if (clSetting.getTag().equals("start")) {
                                startActivity(new Intent(mActivity, SettingActivity.class));
                            }
                            return;
                        } else if (ad_id == 5) {
                            loader.setVisibility(View.GONE);
                            if (clBack.getTag().equals("start")) {
                                Intent i = new Intent(mActivity, AccessActivity.class);
                                i.putExtra(fromKey, "back");
                                startActivity(i);
                                return;
                            }
                        }
                        requestNewInterstitial();
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    // When this ad cannot load, the other interstitial is shown at once if
                    // start_fb is 40 or more and it is already loaded; ad_id still holds the last
                    // click, so its close listener routes from that value.
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);

                        // The threshold of 40 matches the start_fb gate used in onClick.
                        if (start_fb >= 40) {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            }
                        }

                    }
                });

                // First load of this interstitial; later loads come from requestNewInterstitial in
                // onAdClosed.
                requestNewInterstitial();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Builds a request with one test device registered and starts loading into mInterstitialAd.
     * The result arrives through the listener set in onCreate, so isLoaded in onClick stays false
     * until the load finishes.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    private void initListeners() {
        // clEnable is wired here but never tagged by adjustalpha, because its click path does not
        // check a tag.
        clEnable.setOnClickListener(this);
        clBack.setOnClickListener(this);
        clMenu.setOnClickListener(this);
        clFloating.setOnClickListener(this);
        clSetting.setOnClickListener(this);
    }

    private void initViews() {
        clEnable = findViewById(R.id.cl_enable);
        clBack = findViewById(R.id.cl_back);
        clMenu = findViewById(R.id.cl_menu);
        clFloating = findViewById(R.id.cl_floating);
        centerimage = findViewById(R.id.centerimage);
        clSetting = findViewById(R.id.cl_setting);
        // The loader is the overlay shown during the two-second wait before an interstitial; every
        // path that finishes a click hides it again.
        loader = findViewById(R.id.rvloader);

        // Starts the blink animation on the center image once at creation.
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        centerimage.startAnimation(myFadeInAnimation);
    }


    /**
     * Must run after adView1 has been created and added in onCreate. The adaptive size is set
     * before loadAd because the banner size has to be fixed before the request.
     */
    private void loadBanner() {

        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        AdSize adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent pixels for the adaptive banner.
     * For example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Each case first stores its ad_id, then picks one of three paths. If neither interstitial is
     * loaded, it navigates at once. If one is loaded and its counter is high enough, it shows the
     * loader and decides again after 2000 ms. Otherwise it hides the loader and navigates.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_enable:
                ad_id = 0;
                // The gate passes when either ad is loaded, but the inner branches then check
                // which ad is actually ready.
                if (interstitialAd.isAdLoaded() || mInterstitialAd.isLoaded()) {
                    // start_admob of 60 or more prefers the Mobile Ads interstitial, falling back
                    // to the other one when start_fb is 40 or more. For example, with start_admob
                    // 70, start_fb 10 and only the com.facebook.ads ad loaded, the runnable finds
                    // mInterstitialAd not loaded, start_fb below 40, and navigates directly.
                    if (start_admob >= 60) {
                        loader.setVisibility(View.VISIBLE);
                        // Load state is checked again inside the runnable because it can change
                        // during the two-second delay; if neither ad is ready by then, the loader
                        // is hidden and navigation runs here instead of in a close listener.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                } else {
                                    if (start_fb >= 40) {
                                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                            interstitialAd.show();
                                        } else {
                                            loader.setVisibility(View.GONE);
                                            if (Settings.canDrawOverlays(mActivity)) {
                                                startActivity(new Intent(mActivity, EnableServiceActivity.class));
                                            } else {
                                                askOverlayPermission();
                                            }
                                        }
                                    } else {
                                        loader.setVisibility(View.GONE);
                                        if (Settings.canDrawOverlays(mActivity)) {
                                            startActivity(new Intent(mActivity, EnableServiceActivity.class));
                                        } else {
                                            askOverlayPermission();
                                        }
                                    }
                                }
                            }
                        }, 2000);
                    } else if (start_fb >= 40) {
                        loader.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    loader.setVisibility(View.GONE);
                                    if (Settings.canDrawOverlays(mActivity)) {
                                        startActivity(new Intent(mActivity, EnableServiceActivity.class));
                                    } else {
                                        askOverlayPermission();
                                    }
                                }
                            }
                        }, 2000);
                    } else {
                        loader.setVisibility(View.GONE);
                        if (Settings.canDrawOverlays(mActivity)) {
                            startActivity(new Intent(mActivity, EnableServiceActivity.class));
                        } else {
                            askOverlayPermission();
                        }
                    }
                } else {
                    if (Settings.canDrawOverlays(mActivity)) {
                        startActivity(new Intent(mActivity, EnableServiceActivity.class));
                    } else {
                        askOverlayPermission();
                    }
                }

                break;
            case R.id.cl_back:
                // Back, menu and settings only ever show the com.facebook.ads interstitial. For
                // example, with only mInterstitialAd loaded and start_fb 50, the loader shows for
                // two seconds, the runnable finds interstitialAd not loaded, and it navigates
                // without an ad.
                ad_id = 5;
                if (interstitialAd.isAdLoaded() || mInterstitialAd.isLoaded()) {
                    if (start_fb >= 40) {
                        loader.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    loader.setVisibility(View.GONE);
                                    // Compares against the literal "start" rather than startValue,
                                    // but both hold the same text, so the check agrees with the
                                    // tag set in onResume.
                                    if (clBack.getTag().equals("start")) {
                                        Intent i = new Intent(mActivity, AccessActivity.class);
                                        i.putExtra(fromKey, "back");
                                        startActivity(i);
                                    }
                                }
                            }
                        }, 2000);
                    } else {
                        loader.setVisibility(View.GONE);
                        if (clBack.getTag().equals("start")) {
                            Intent i = new Intent(mActivity, AccessActivity.class);
                            i.putExtra(fromKey, "back");
                            startActivity(i);
                        }

                    }
                } else {
                    if (clBack.getTag().equals("start")) {
                        Intent i = new Intent(mActivity, AccessActivity.class);
                        i.putExtra(fromKey, "back");
                        startActivity(i);
                    }
                }
                break;
            case R.id.cl_menu:
                ad_id = 2;
                if (interstitialAd.isAdLoaded() || mInterstitialAd.isLoaded()) {
                    if (start_fb >= 40) {
                        loader.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    loader.setVisibility(View.GONE);

                                    if (clMenu.getTag().equals("start")) {

                                        Intent i = new Intent(mActivity, AccessActivity.class);
                                        i.putExtra(fromKey, "home");
                                        startActivity(i);
                                    }
                                }
                            }
                        }, 2000);
                    } else {

                        loader.setVisibility(View.GONE);

                        if (clMenu.getTag().equals("start")) {
                            Intent i = new Intent(mActivity, AccessActivity.class);
                            i.putExtra(fromKey, "home");
                            startActivity(i);
                        }
                    }
                } else {
                    if (clMenu.getTag().equals("start")) {

                        Intent i = new Intent(mActivity, AccessActivity.class);
                        i.putExtra(fromKey, "home");
                        startActivity(i);
                    }
                }
                break;
            case R.id.cl_floating:
                ad_id = 1;
                // Same decision tree as the enable case, but the final step goes to AccessActivity
                // with "floating" and only when clFloating is tagged "start" and overlay
                // permission is granted.
                if (interstitialAd.isAdLoaded() || mInterstitialAd.isLoaded()) {
                    if (start_admob >= 60) {
                        loader.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                } else {
                                    if (start_fb >= 40) {
                                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                            interstitialAd.show();
                                        } else {
                                            loader.setVisibility(View.GONE);

                                            // The return here leaves the runnable, not onClick,
                                            // which has already returned; the loader has been
                                            // hidden just before.
                                            if (!clFloating.getTag().equals("start")) {
                                                return;
                                            }
                                            if (Settings.canDrawOverlays(mActivity)) {
                                                Intent i = new Intent(mActivity, AccessActivity.class);
                                                i.putExtra(fromKey, "floating");
                                                startActivity(i);

                                            } else {
                                                askOverlayPermission();
                                            }
                                        }
                                    } else {
                                        loader.setVisibility(View.GONE);
                                        if (!clFloating.getTag().equals("start")) {
                                            return;
                                        }
                                        if (Settings.canDrawOverlays(mActivity)) {
                                            Intent i = new Intent(mActivity, AccessActivity.class);
                                            i.putExtra(fromKey, "floating");
                                            startActivity(i);

                                        } else {
                                            askOverlayPermission();
                                        }
                                    }
                                }
                            }
                        }, 2000);
                    } else if (start_fb >= 40) {
                        loader.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    loader.setVisibility(View.GONE);
                                    if (!clFloating.getTag().equals("start")) {
                                        return;
                                    }
                                    if (Settings.canDrawOverlays(mActivity)) {
                                        Intent i = new Intent(mActivity, AccessActivity.class);
                                        i.putExtra(fromKey, "floating");
                                        startActivity(i);

                                    } else {
                                        askOverlayPermission();
                                    }
                                }
                            }
                        }, 2000);
                    } else {
                        loader.setVisibility(View.GONE);
                        if (!clFloating.getTag().equals("start")) {
                            return;
                        }
                        if (Settings.canDrawOverlays(mActivity)) {
                            Intent i = new Intent(mActivity, AccessActivity.class);
                            i.putExtra(fromKey, "floating");
                            startActivity(i);

                        } else {
                            askOverlayPermission();
                        }
                    }
                } else {
                    // A tag other than "start" ends the click with no screen and no permission
                    // prompt.
                    if (!clFloating.getTag().equals("start")) {
                        return;
                    }
                    if (Settings.canDrawOverlays(mActivity)) {
                        Intent i = new Intent(mActivity, AccessActivity.class);
                        i.putExtra(fromKey, "floating");
                        startActivity(i);

                    } else {
                        askOverlayPermission();
                    }
                }

                break;
            case R.id.cl_setting:
                ad_id = 3;
                // Same shape as the back and menu cases, using only the com.facebook.ads ad and
                // the start_fb threshold of 40; the destination is SettingActivity, guarded by
                // clSetting's tag.
                if (interstitialAd.isAdLoaded() || mInterstitialAd.isLoaded()) {
                    if (start_fb >= 40) {
                        loader.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    loader.setVisibility(View.GONE);
                                    if (clSetting.getTag().equals("start")) {
                                        startActivity(new Intent(mActivity, SettingActivity.class));
                                    }
                                }
                            }
                        }, 2000);
                    } else {
                        loader.setVisibility(View.GONE);
                        if (clSetting.getTag().equals("start")) {
                            startActivity(new Intent(mActivity, SettingActivity.class));
                        }
                    }
                } else {
                    if (clSetting.getTag().equals("start")) {
                        startActivity(new Intent(mActivity, SettingActivity.class));
                    }
                }
                break;


            default:
        }
    }

    /**
     * When Queens_Const.AD_SCREEN_VISIBLE is exactly "YES", back opens AdActivityFirst and
     * finishes this screen. Any other value sends the user to the launcher and finishes every
     * activity in this task's affinity.
     */
    @Override
    public void onBackPressed() {
        if (Queens_Const.AD_SCREEN_VISIBLE.equals("YES")) {
            startActivity(new Intent(this, AdActivityFirst.class));
            finish();

        } else {
            Intent i = new Intent(Intent.ACTION_MAIN);
            // CLEAR_TOP is added together with the HOME category, so the home intent is resolved
            // by the launcher and not by this app.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            finishAffinity();
        }
    }

    /**
     * Settings does not return a useful result code for overlay permission, so the grant is
     * checked again with canDrawOverlays. Because every caller of askOverlayPermission uses the
     * same request code, a grant from any button leads to EnableServiceActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SYSTEM_ALERT_WINDOW_PERMISSION && Settings.canDrawOverlays(mActivity)) {
            startActivity(new Intent(mActivity, EnableServiceActivity.class));
        }
    }

    /**
     * Sets the same alpha and tag on the four navigation buttons together, so their enabled look
     * and the tag checked in onClick and the close listeners stay in step.
     */
    private void adjustalpha(float alpha, String tag) {
        clBack.setAlpha(alpha);
        clMenu.setAlpha(alpha);
        clFloating.setAlpha(alpha);
        clSetting.setAlpha(alpha);
        clBack.setTag(tag);
        clMenu.setTag(tag);
        clFloating.setTag(tag);
        clSetting.setTag(tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Whatever the stored service status and the accessibility check return, each branch calls
        // adjustalpha with 1.0 and "start", so after any resume all four tags read "start".
        if (SharedPrefs.getBoolean(mActivity, SharedPrefs.SERVICE_STATUS, false)) {
            if (!isAccessibilitySettingsOn(mActivity)) {
                adjustalpha(1.0f, startValue);
            } else {
                adjustalpha(1.0f, startValue);
            }
        } else {
            adjustalpha(1.0f, startValue);
        }
    }

    @Override
    public void onDestroy() {
        if (adView1 != null) {
            adView1.destroy();
        }
        interstitialAd.destroy();
        // The superclass call comes after the ad views are released, while the activity is still
        // valid.
        super.onDestroy();
    }

    /**
     * Returns true only when accessibility is globally enabled and this app's SplitScreenService
     * appears among the enabled services. The expected entry is the package name, a slash and the
     * service's canonical class name, compared ignoring case.
     */
    private boolean isAccessibilitySettingsOn(Context mContext) {
        int accessibilityEnabled = 0;
        final String service = getPackageName() + "/" + SplitScreenService.class.getCanonicalName();
        try {
            // If the ACCESSIBILITY_ENABLED setting is missing, the exception is swallowed and the
            // value stays 0, so the method returns false.
            accessibilityEnabled = Settings.Secure.getInt(mContext.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);

        } catch (Settings.SettingNotFoundException e) {
        }

        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        // Only the value 1 counts as enabled; any other value skips the service list and returns
        // false.
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // A null service list means no services are enabled, so the result is false.
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                // The list is colon-separated, so a value with two entries is split into two
                // strings, each compared in order, and the first match returns true.
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Opens the system overlay-permission screen for this package only. The answer is read in
     * onActivityResult through SYSTEM_ALERT_WINDOW_PERMISSION, and the screen that asked is not
     * told directly.
     */
    private void askOverlayPermission() {
        startActivityForResult(
                new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:" + getPackageName())),
                SYSTEM_ALERT_WINDOW_PERMISSION
        );
    }
}
