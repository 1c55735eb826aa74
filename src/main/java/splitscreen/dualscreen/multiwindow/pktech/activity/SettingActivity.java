/*
 * Shows the settings screen for the floating button: a tap mode choice, a vibration time slider
 * and a color picker, each in a section that slides open or shut, with values read from and
 * written to SharedPrefs. onCreate lays out the views, wires clicks and animations, then loads
 * saved settings into the controls, in that order since each step uses fields set by the one
 * before. When Queens_Const.is_Ads_Active is set it also loads an Audience Network and an AdMob
 * interstitial. The back button may show one of them after a two second loader, and closing the ad
 * then carries out the navigation chosen by ad_id. Color picks are saved and then pushed to the
 * static mChange listener.
 */
package splitscreen.dualscreen.multiwindow.pktech.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;

import java.util.ArrayList;

import splitscreen.dualscreen.multiwindow.pktech.R;
import splitscreen.dualscreen.multiwindow.pktech.adapter.ColorAdapter;
import splitscreen.dualscreen.multiwindow.pktech.ads.Constant;
import splitscreen.dualscreen.multiwindow.pktech.ads.Queens_Const;
import splitscreen.dualscreen.multiwindow.pktech.share.SharedPrefs;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView ivBack;
    public ConstraintLayout clTap, clTapBottom, clVibration, clVibrationBottom, clColor, clColorBottom;
    public Animation animSlideDown, animSlideDown1, animSlideDown2, animSlideUp, animSlideUp1, animSlideUp2;
    public ImageView ivNext1, ivNext2, ivNext3, ivDown1, ivDown2, ivDown3, ivUnselect, ivUnselect1;
    public ConstraintLayout clSingleTap, clDoubleTap;
    public TextView sbText;
    public SeekBar sbBubble;
    public RecyclerView rvColor;
    public ArrayList<Integer> alColorList;
    public ColorAdapter mColorAdapter;
    public Activity mActivity;
    /**
     * Static, so it is shared by every instance of this screen; it is notified after each color
     * pick has been saved, and skipped while null.
     */
    public static changeFloatColor mChange;

    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(SettingActivity.this);

    private LinearLayout adView;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private ImageView imgFreeApp;
    private TextView txtFreeApp;
    private InterstitialAd interstitialAd;
    private NativeAdLayout nativeAdContainer;
    private NativeAd nativeAd;
    private LinearLayout ll_native;
    private NativeAdDetails startAppNativeAdDetails;
    private RelativeLayout loader;
    /**
     * Chooses what happens when either interstitial closes: 0 goes back through onBackPressed, 1
     * opens MainMenuActivity, and any other value only reloads the ad.
     */
    private int ad_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mActivity = this;
        // Order matters: initListeners needs the views found here and mActivity set above, and
        // initAction sets the color row's tag, which onClick reads, before any click can arrive.
        initViews();
        initListeners();
        initAction();
        loader = findViewById(R.id.rvloader);


        FrameLayout frameadview = findViewById(R.id.fl_adplaceholder);

        // The native ad fills fl_adplaceholder only when ads are active; otherwise the placeholder
        // stays as laid out.
        if (Queens_Const.is_Ads_Active)
            Constant.refreshNativeAd(SettingActivity.this, frameadview);


        // Created even when ads are off, so onDestroy and the back handler can call it without a
        // null check; it is only loaded when ads are active.
        interstitialAd = new InterstitialAd(this, Queens_Const.FB_INTRESTITIAL_AD_PUB_ID2);
        if (Queens_Const.is_Ads_Active) {
            try {
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // Resets the shared counter that the back handler compares with 10 and 40
                        // before it picks this ad.
                        Queens_Const.start_fb = 0;

                        // ad_id 0 leaves through onBackPressed and returns before the reload
                        // below; ad_id 1 opens MainMenuActivity and then reloads the ad.
                        if (ad_id == 0) {
                            onBackPressed();
                            return;
                        } else if (ad_id == 1) {
                            startActivity(new Intent(SettingActivity.this, MainMenuActivity.class));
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
            } catch (Exception ex) {
            }
        }

        // Like the Audience Network ad above, this is constructed regardless of is_Ads_Active, so
        // isLoaded can be called on it in the back handler.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        if (Queens_Const.is_Ads_Active) {

            try {
                mInterstitialAd.setAdUnitId(Queens_Const.ADMOB_INTRESTITIAL_AD_PUB_ID1);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // When the AdMob ad fails to load, the Audience Network ad is shown at
                        // once as a fallback, but only if start_fb has reached 40 and that ad is
                        // already loaded.
                        super.onAdFailedToLoad(errorCode);
                        if (Queens_Const.start_fb >= 40) {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    }

                    @Override
                    public void onAdClosed() {

                        // Resets the shared counter that the back handler compares with 60 before
                        // it tries AdMob first.
                        Queens_Const.start_admob = 0;

                        if (ad_id == 0) {
                            onBackPressed();
                        } else if (ad_id == 1) {
                            startActivity(new Intent(SettingActivity.this, MainMenuActivity.class));
                        }

                        // Loads a fresh AdMob ad after each close so another is ready for the next
                        // back press.
                        requestNewInterstitial();
                    }
                });
                requestNewInterstitial();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the Audience Network ad, which exists whether or not ads were active.
        interstitialAd.destroy();
        super.onDestroy();
    }

    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        clTap = findViewById(R.id.cl_tap);
        clTapBottom = findViewById(R.id.cl_tap_bottom);
        clVibration = findViewById(R.id.cl_vibration);
        clVibrationBottom = findViewById(R.id.cl_vibration_bottom);
        clColor = findViewById(R.id.cl_color);
        clColorBottom = findViewById(R.id.cl_color_bottom);
        ivNext1 = findViewById(R.id.iv_next1);
        ivNext2 = findViewById(R.id.iv_next2);
        ivNext3 = findViewById(R.id.iv_next3);
        ivDown1 = findViewById(R.id.iv_down1);
        ivDown2 = findViewById(R.id.iv_down2);
        ivDown3 = findViewById(R.id.iv_down3);
        clSingleTap = findViewById(R.id.cl_single_tap);
        clDoubleTap = findViewById(R.id.cl_double_tap);
        ivUnselect = findViewById(R.id.iv_unselect);
        ivUnselect1 = findViewById(R.id.iv_unselect1);
        sbBubble = findViewById(R.id.sb_bar);
        sbText = findViewById(R.id.sb_text);
        rvColor = findViewById(R.id.rv_color);
    }

    private void initListeners() {
        ivBack.setOnClickListener(this);
        clTap.setOnClickListener(this);
        clVibration.setOnClickListener(this);
        clColor.setOnClickListener(this);
        clSingleTap.setOnClickListener(this);
        clDoubleTap.setOnClickListener(this);

        animSlideDown = AnimationUtils.loadAnimation(mActivity, R.anim.slide_down);
        animSlideDown1 = AnimationUtils.loadAnimation(mActivity, R.anim.slide_down);
        animSlideDown2 = AnimationUtils.loadAnimation(mActivity, R.anim.slide_down);
        animSlideUp = AnimationUtils.loadAnimation(mActivity, R.anim.slide_up);
        animSlideUp1 = AnimationUtils.loadAnimation(mActivity, R.anim.slide_up);
        animSlideUp2 = AnimationUtils.loadAnimation(mActivity, R.anim.slide_up);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:

                ad_id = 0;
                // With neither interstitial loaded the screen closes at once. Otherwise a
                // start_admob of 60 or more tries AdMob first and falls back to Audience Network
                // when start_fb is at least 40. Failing that, a start_fb of 10 or more tries
                // Audience Network only. For example, start_admob 20 with start_fb 15 takes the
                // second path and shows the Audience Network ad if it is loaded.
                if (interstitialAd.isAdLoaded() || mInterstitialAd.isLoaded()) {

                    if (Queens_Const.start_admob >= 60) {

                        // The loader stays up for 2000 ms before the ads are checked again. It is
                        // hidden only on the paths that skip the ad, because a shown ad's close
                        // callback goes back through ad_id 0.
                        loader.setVisibility(View.VISIBLE);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Loaded state is checked again here because it may have changed
                                // during the delay.
                                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                } else {

                                    if (Queens_Const.start_fb >= 40) {
                                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                            interstitialAd.show();
                                        } else {
                                            loader.setVisibility(View.GONE);
                                            onBackPressed();
                                        }
                                    } else {
                                        loader.setVisibility(View.GONE);
                                        onBackPressed();
                                    }
                                }
                            }
                        }, 2000);
                    } else if (Queens_Const.start_fb >= 10) {
                        loader.setVisibility(View.VISIBLE);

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
                } else {
                    onBackPressed();
                }


                break;
            case R.id.cl_tap:
                changeAnimation(clTapBottom, animSlideDown1, animSlideUp1, ivNext2, ivDown2);
                break;
            case R.id.cl_vibration:
                changeAnimation(clVibrationBottom, animSlideDown2, animSlideUp2, ivNext3, ivDown3);
                break;
            case R.id.cl_color:
                // The tag comes from initAction: "add" when a floating button is saved as added,
                // so without one the color section never opens.
                if (clColor.getTag().equals("add"))
                    changeAnimation(clColorBottom, animSlideDown, animSlideUp, ivNext1, ivDown1);
                else
                    Toast.makeText(mActivity, "Please add floating button", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cl_single_tap:
                // TAP_POSITION is 0 for single tap and 1 for double tap; only the two indicator
                // icons change here, since the rows themselves stay put.
                SharedPrefs.save(mActivity, SharedPrefs.TAP_POSITION, 0);
                ivUnselect.setImageDrawable(getResources().getDrawable(R.drawable.ic_select));

                ivUnselect1.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselect));
                break;
            case R.id.cl_double_tap:
                SharedPrefs.save(mActivity, SharedPrefs.TAP_POSITION, 1);
                ivUnselect.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselect));
                ivUnselect1.setImageDrawable(getResources().getDrawable(R.drawable.ic_select));
                break;
        }
    }

    /**
     * Toggles a collapsible section. On open, ivNext is hidden and ivDown is shown. Closing
     * reverses this once the slide-up has played.
     */
    private void changeAnimation(final View view, Animation animSlideDown, Animation animSlideUp, final ImageView ivNext, final ImageView ivDown) {
        // isShown is false while the section is GONE, so the first click on a header opens it and
        // the next one closes it.
        if (!view.isShown()) {
            view.startAnimation(animSlideDown);
            // Made visible right after the slide-down starts so the animation plays on a visible
            // view.
            view.setVisibility(View.VISIBLE);
            ivNext.setVisibility(View.GONE);
            ivDown.setVisibility(View.VISIBLE);
        } else {
            view.startAnimation(animSlideUp);
            // Hide the section once the slide-up animation has played
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    view.setVisibility(View.GONE);
                    ivNext.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                }
            }, 500);
        }
    }

    private void initAction() {

        // Both reads fall back to defaults when nothing is stored: single tap, and no floating
        // button added.
        int tapPosition = SharedPrefs.getInt(mActivity, SharedPrefs.TAP_POSITION, 0);
        boolean add_floating = SharedPrefs.getBoolean(mActivity, SharedPrefs.FLOATING_KEY, false);

        // Any stored value other than 0 marks the second option, so 1 and any other value both
        // show double tap as selected.
        if (tapPosition == 0) {
            ivUnselect.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_select));
            ivUnselect1.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_unselect));
        } else {
            ivUnselect.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_unselect));
            ivUnselect1.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_select));
        }

        // The row is dimmed to half alpha and tagged "notadd" when no floating button is saved; a
        // click then only shows a toast.
        if (add_floating) {
            clColor.setAlpha(1);
            clColor.setTag("add");
        } else {
            clColor.setAlpha(0.5f);
            clColor.setTag("notadd");
        }

        String[] items = getApplicationContext().getResources().getStringArray(R.array.colors);

        alColorList = new ArrayList<>();
        // Each string from the colors array resource is parsed into an int color; an entry
        // Color.parseColor cannot read throws IllegalArgumentException here.
        for (String item : items) {
            alColorList.add(Color.parseColor(item));
        }
        rvColor.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mColorAdapter = new ColorAdapter(mActivity, alColorList, new ColorAdapter.changeFloatColor() {
            @Override
            public void changeColor(int position) {
                Log.e("Maxwell", "changeColor: " + alColorList.get(position));
                SharedPrefs.save(mActivity, SharedPrefs.COLOR_KEY, alColorList.get(position));
                if (mChange != null)
                    mChange.changeColor();
            }
        });

        rvColor.setAdapter(mColorAdapter);
        // The stored time defaults to 0, which shows as "0 ms" with the slider at its start.
        int vibrationTime = SharedPrefs.getInt(mActivity, SharedPrefs.VIBRATION_TIME, 0);
        sbText.setText(vibrationTime + " ms");
        sbBubble.setProgress(vibrationTime);

        sbBubble.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Snap the vibration time to steps of 50 ms
                int step = 50;
                // Worked through, a progress of 137 gives 137 / 50 = 2 and 2 * 50 = 100. Every
                // saved value is a multiple of 50, so setting the slider to it below lands on the
                // same step again.
                progress = Math.round(progress / step) * step;
                // Saved on every progress change, not only when the drag ends, so the stored time
                // follows the slider as it moves.
                SharedPrefs.save(mActivity, SharedPrefs.VIBRATION_TIME, progress);
                sbText.setText(progress + " ms");
                seekBar.setProgress(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * changeColor carries no value, so the listener gets the new color only from SharedPrefs under
     * COLOR_KEY, which is written just before each call.
     */
    public interface changeFloatColor {
        void changeColor();
    }

    /**
     * Builds a request and starts loading the AdMob interstitial; it is called once at setup and
     * again after each close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
