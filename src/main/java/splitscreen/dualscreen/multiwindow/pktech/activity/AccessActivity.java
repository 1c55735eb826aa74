/*
 * Shows a settings screen for one of three modes (back, home or floating), chosen by the "from"
 * intent extra. The user can toggle that mode: the state is saved in SharedPrefs and, for
 * floating, the Floatingclass service is started or stopped. onCreate wires the views, fills the
 * screen, then sets up a Facebook banner with an AdMob adaptive banner as fallback, and loads one
 * Facebook and one AdMob interstitial. Leaving by the back icon or the system back key goes
 * through an ad gate: if an interstitial is loaded and Queens_Const.start_fb is at least 40, a
 * loader shows for two seconds before the Facebook interstitial. The shared ad_id field tells the
 * interstitial close callbacks where to go afterwards.
 */
package splitscreen.dualscreen.multiwindow.pktech.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import splitscreen.dualscreen.multiwindow.pktech.share.Share;
import splitscreen.dualscreen.multiwindow.pktech.share.SharedPrefs;

public class AccessActivity extends AppCompatActivity implements View.OnClickListener {

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAd;
    public Activity mActivity;
    public TextView tvDescription;
    /**
     * The tag on ivOnOff, "on" or "off", is the switch state that adjustOnOff reads; ltBack,
     * ltHome and ltFloating are alternative panels, one per mode, and only one is made visible.
     */
    public ImageView ivLogo,ivBack,ivOnOff,ltBack,ltFloating,ltHome;
    /**
     * Mode name from the "from" extra; adjustOnOff compares it against "back", "home" and
     * "floating", so initAction must have set it before the switch is tapped.
     */
    public String mFrom;
    public TextView tvTitle;
    private RelativeLayout loader;

    private AdView adView;
    private LinearLayout adContainerView;
    private com.google.android.gms.ads.AdView adView1;
    /**
     * Set just before an interstitial may appear: 0 from the back icon, 1 from onBackPressed. The
     * close callbacks read it to choose between calling onBackPressed and opening
     * MainMenuActivity.
     */
    private int ad_id;

    private void initAction() {

        Log.e("abcd", "initAction: inAction");
        if(Share.isNeedToAdShow(mActivity)){

            Log.e("isNeed", "initListener: if");

        }


        // A null extra skips the switch and an unknown value falls to default; in both cases the
        // layout keeps its inflated state and no tag is set here.
        mFrom = getIntent().getStringExtra("from");
        if (mFrom!=null) {
            switch (mFrom) {
                case "back":
                    tvTitle.setText(getResources().getString(R.string.back));
                    ivLogo.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_back_logo));
                    tvDescription.setText(getString(R.string.back_des));
                    ltBack.setVisibility(View.VISIBLE);
                    ltHome.setVisibility(View.GONE);
                    ltFloating.setVisibility(View.GONE);
                    // Each mode reads its own key with a false default, so a mode that was never
                    // saved shows as off; the tag is written here only in the on branch.
                    if (SharedPrefs.getBoolean(mActivity,SharedPrefs.BACK_KEY,false)) {
                        ivOnOff.setImageDrawable(ContextCompat.getDrawable(mActivity,R.drawable.ic_switch_on));
                        ivOnOff.setTag("on");
                    } else {
                        ivOnOff.setImageDrawable(ContextCompat.getDrawable(mActivity,R.drawable.ic_switch_off));
                    }
                    break;
                case "home":
                    tvTitle.setText(getResources().getString(R.string.menu));
                    ivLogo.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_home_logo));
                    tvDescription.setText(getString(R.string.menu_des));
                    ltHome.setVisibility(View.VISIBLE);
                    ltBack.setVisibility(View.GONE);
                    ltFloating.setVisibility(View.GONE);
                    if (SharedPrefs.getBoolean(mActivity,SharedPrefs.HOME_KEY,false)) {
                        ivOnOff.setImageDrawable(ContextCompat.getDrawable(mActivity,R.drawable.ic_switch_on));
                        ivOnOff.setTag("on");
                    } else {
                        ivOnOff.setImageDrawable(ContextCompat.getDrawable(mActivity,R.drawable.ic_switch_off));
                    }
                    break;
                case "floating":
                    tvTitle.setText(getResources().getString(R.string.floating));
                    ivLogo.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_floating_logo));
                    tvDescription.setText(getString(R.string.floating_des));
                    ltFloating.setVisibility(View.VISIBLE);
                    ltHome.setVisibility(View.GONE);
                    ltBack.setVisibility(View.GONE);
                    if (SharedPrefs.getBoolean(mActivity,SharedPrefs.FLOATING_KEY,false)) {
                        ivOnOff.setImageDrawable(ContextCompat.getDrawable(mActivity,R.drawable.ic_switch_on));
                        ivOnOff.setTag("on");
                    } else {
                        ivOnOff.setImageDrawable(ContextCompat.getDrawable(mActivity,R.drawable.ic_switch_off));
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Flips the switch based on its tag: from "off" it saves true for the current mode's key, and
     * from any other tag it saves false. For floating, the service is started or stopped in the
     * same step as the flag is saved, keeping the two in step. The drawable and tag are updated
     * last, so the next tap reads the new state.
     */
    private void adjustOnOff() {

        if (ivOnOff.getTag().equals("off")) {
            if (mFrom.equals("back")) {
                SharedPrefs.save(mActivity,SharedPrefs.BACK_KEY,true);

            } else if (mFrom.equals("home")) {
                SharedPrefs.save(mActivity,SharedPrefs.HOME_KEY,true);
            } else if (mFrom.equals("floating")) {
                Log.e("Dorian", "Dorian: 1");
                startService(new Intent(mActivity, Floatingclass.class));
                SharedPrefs.save(mActivity,SharedPrefs.FLOATING_KEY,true);
            }
            ivOnOff.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_switch_on));
            ivOnOff.setTag("on");
        } else {
            if (mFrom.equals("back")) {
                SharedPrefs.save(mActivity,SharedPrefs.BACK_KEY,false);
            } else if (mFrom.equals("home")) {
                SharedPrefs.save(mActivity,SharedPrefs.HOME_KEY,false);
            } else if (mFrom.equals("floating")) {
                stopService(new Intent(mActivity, Floatingclass.class));
                SharedPrefs.save(mActivity,SharedPrefs.FLOATING_KEY,false);
            }
            ivOnOff.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_switch_off));
            ivOnOff.setTag("off");
        }
    }

    private void initListeners() {
        ivBack.setOnClickListener(this);
        ivOnOff.setOnClickListener(this);
    }

    /**
     * Must run before initListeners and initAction, which both use these fields.
     */
    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        ivLogo = findViewById(R.id.iv_logo);
        tvDescription = findViewById(R.id.tv_discription);
        ivOnOff = findViewById(R.id.iv_switch_onoff);
        ltBack = findViewById(R.id.lt_back);
        ltHome = findViewById(R.id.lt_home);
        ltFloating = findViewById(R.id.lt_floating);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:

                // Marks this exit as coming from the back icon, so closing either interstitial
                // calls onBackPressed rather than opening the menu directly.
                ad_id = 0;
                // The gate passes when either network has an ad ready, but the delayed task below
                // only shows the Facebook one. If that ad is not loaded after the two seconds, the
                // loader is hidden and onBackPressed runs.
                if (interstitialAd.isAdLoaded() || mInterstitialAd.isLoaded()) {
                    // Closing a Facebook interstitial resets start_fb to 0. With start_fb at 39,
                    // for example, this branch skips the ad and exits at once.
                    if (Queens_Const.start_fb >= 40) {

                        loader.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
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
                } else {
                    onBackPressed();

                }

                break;
            case R.id.iv_switch_onoff:
                adjustOnOff();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up views. loader is found after
        // initAction; that order works because only the click and back handlers use it.
        setContentView(R.layout.accessdemo);
        mActivity = this;
        initViews();
        initListeners();
        initAction();

        loader = findViewById(R.id.rvloader);
        adContainerView = findViewById(R.id.ad_view_container);
        // The Facebook banner is tried first. On its error, an AdMob banner is created in the same
        // container and sized by getAdSize.
        if (Queens_Const.is_Ads_Active)
        {
            adView = new AdView(this, Queens_Const.FB_BANNER_PUB_ID, AdSize.BANNER_HEIGHT_50);

            adContainerView.addView(adView);
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    adView1=new com.google.android.gms.ads.AdView(AccessActivity.this);
                    adView1.setAdUnitId(Queens_Const.ADMOB_BANNER_PUB_ID);
                    adContainerView.addView(adView1);
                    loadBanner();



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

        // Created even when ads are off, so the isAdLoaded and destroy calls elsewhere have an
        // object. Without a load it reports not loaded, and exits go straight through.
        interstitialAd = new InterstitialAd(this, Queens_Const.FB_INTRESTITIAL_AD_PUB_ID2);
        if (Queens_Const.is_Ads_Active)
        {
            try {
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {


                        // Restarts the Facebook counter after an ad was shown, so the gate stays
                        // closed until it reaches 40 again.
                        Queens_Const.start_fb = 0;


                        // For the back icon, onBackPressed takes over navigation and the method
                        // returns before reloading. For ad_id 1, MainMenuActivity opens and a
                        // fresh ad is requested.
                        if (ad_id == 0) {


                            onBackPressed();
                            return;

                        } else if (ad_id == 1) {


                            startActivity(new Intent(AccessActivity.this,MainMenuActivity.class));
                        }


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
                }).build());
            } catch (Exception e) {
            }


        }


        // Follows the Facebook pattern: always created, but given a unit id, listener and request
        // only when ads are active.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (Queens_Const.is_Ads_Active)
        {
            try {

                mInterstitialAd.setAdUnitId(Queens_Const.ADMOB_INTRESTITIAL_AD_PUB_ID2);
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdClosed() {

                        // Resets start_admob, not start_fb, then navigates by ad_id and requests
                        // the next ad so one is ready for a later exit.
                        Queens_Const.start_admob = 0;

                        if (ad_id == 0) {

                            onBackPressed();

                        } else if (ad_id == 1) {


                            startActivity(new Intent(AccessActivity.this,MainMenuActivity.class));
                        }
                        requestNewInterstitial();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);

                        // When AdMob fails to load and the Facebook threshold is reached, the
                        // Facebook interstitial is shown right away if ready, without waiting for
                        // an exit.
                        if (Queens_Const.start_fb >= 40) {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                                interstitialAd.show();
                            }
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });


                requestNewInterstitial();


            }
            catch (Exception e)
            {

            }
        }
    }
    /**
     * Loads the next AdMob interstitial into the same object; called once at setup and again after
     * every close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Called only from the Facebook banner error handler, after adView1 exists with its unit id.
     * The size has to be set before loadAd.
     */
    private void loadBanner() {
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();

        com.google.android.gms.ads.AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView1.setAdSize(adSize);

        adView1.loadAd(adRequest);
    }



    /**
     * Converts the screen width from pixels to dp by dividing by density; for example, 1080 px at
     * density 3.0 gives 360 dp. It then asks AdMob for an anchored adaptive banner of that width
     * in the current orientation.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);


        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
                ;
    }
    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroy() {
        // Either banner may never have been created, so both are null-checked; interstitialAd is
        // always created in onCreate.
        if (adView != null) {
            adView.destroy();
        }
        if (adView1 != null) {
            adView1.destroy();
        }
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Replaces the default back behaviour: super is not called, so this method does not finish the
     * activity but opens MainMenuActivity, possibly after an interstitial. Setting ad_id to 1
     * makes the close callbacks open MainMenuActivity too.
     */
    @Override
    public void onBackPressed() {



        ad_id = 1;
        if (interstitialAd.isAdLoaded() || mInterstitialAd.isLoaded()) {
            // Uses the same threshold as the back icon. Below 40, the loader is hidden and the
            // menu opens at once. At 40 or more, the loader shows for 2000 ms before the Facebook
            // interstitial, and the menu opens instead if that ad is not loaded.
            if (Queens_Const.start_fb >= 40) {

                loader.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            loader.setVisibility(View.GONE);

                            startActivity(new Intent(AccessActivity.this,MainMenuActivity.class));
                        }
                    }
                }, 2000);


            } else {
                loader.setVisibility(View.GONE);
                startActivity(new Intent(AccessActivity.this,MainMenuActivity.class));

            }
        } else {


            startActivity(new Intent(AccessActivity.this,MainMenuActivity.class));
        }
    }
}
