/*
 * Runs the launch screen: it starts push messaging and a background service, asks a remote ad
 * service for settings keyed by this app's package name, and preloads a Facebook and an AdMob
 * interstitial before sending the user on. AdIDExitFetch makes the request off the main thread and
 * writes its answers into the static fields of Queens_Const. When the request ends, nextActivity
 * waits, shows the Facebook interstitial if it has loaded, and otherwise routes at once. Routing
 * depends on two shared values: AD_SCREEN_VISIBLE from the server, and firstLaunch, which comes
 * from a stored first-install flag. Each interstitial's dismiss listener repeats the same routing.
 */
package splitscreen.dualscreen.multiwindow.pktech.ads;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import splitscreen.dualscreen.multiwindow.pktech.FirstActivity;
import splitscreen.dualscreen.multiwindow.pktech.R;
import splitscreen.dualscreen.multiwindow.pktech.activity.MainMenuActivity;
import splitscreen.dualscreen.multiwindow.pktech.service.MyService;

public class Ads_SplashActivity extends AppCompatActivity {

    /**
     * Base address of the ad service. AdIDExitFetch appends its script name to this copy, while
     * updateDownloadCounter uses the copy in Queens_Const.
     */
    public static final String HOST_URL = "http://adservice.example/prank_adservice/";
    /**
     * Key of the boolean, in the preferences file named after the package, that records that the
     * app has run before.
     */
    private static final String INSTALL_PREF = "install_pref_infius";

    /**
     * Value of "success" from the last ad-service reply. It stays 0 when the request or parsing
     * fails, and only a value of 1 applies the returned settings.
     */
    private int success = 0;

    /**
     * Set to 1 when this launch is the first after install, otherwise 0. The field is static, and
     * every onCreate resets it to 0 before the install check runs.
     */
    public static int firstLaunch;
    String result = "";

    private SharedPreferences sharedPreferences;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * Checked by both dismiss listeners before they route. Its only assignment is in nextActivity,
     * which sets it to 0 before any ad can be shown.
     */
    private int fbadd_id;

    private RelativeLayout loader;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private Ads_SplashActivity mContext;
    private int theme;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loader = findViewById(R.id.rvloader);
        OneSignal.startInit(this).init();
        startService(new Intent(this, MyService.class));
        mContext = this;
        firstLaunch = 0;
        StartAppAd.disableSplash();
        // The settings request starts before the ads load, and nextActivity runs only after the
        // request ends, so routing sees whatever AD_SCREEN_VISIBLE and START_APP_ID the reply
        // provided.
        new AdIDExitFetch().execute();
        MobileAds.initialize(this, Queens_Const.ADMOB_APP_ID);
        // checkNewInstall returns the stored flag and only then sets it. On the first run it
        // returns false, so firstLaunch becomes 1 and the download count is reported once. On
        // later runs it returns true and neither happens.
        if (!checkNewInstall()) {
            new UpdateDownloadCounter().execute();
            firstLaunch = 1;
        }
        // The Facebook object is created even when ads are off, because nextActivity and onDestroy
        // call it without checking is_Ads_Active.
        interstitialAd = new InterstitialAd(this, Queens_Const.FB_INTRESTITIAL_AD_PUB_ID2);
        if (Queens_Const.is_Ads_Active) {
            try {
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Same routing as nextActivity. If the server said "YES", the remote ad
                        // screen opens; otherwise the first-run screen or the main menu opens.
                        // Only the main-menu branch does not finish this activity.
                        if (fbadd_id == 0) {
                            loader.setVisibility(View.GONE);
                            if (Queens_Const.AD_SCREEN_VISIBLE.equals("YES")) {
                                Intent mIntent = new Intent(Ads_SplashActivity.this, AdActivityFirst.class);
                                startActivity(mIntent);
                                finish();
                            } else {
                                if (firstLaunch == 1) {
                                    Intent mIntent = new Intent(Ads_SplashActivity.this, FirstActivity.class);
                                    startActivity(mIntent);
                                    finish();
                                } else {
                                    Intent mIntent = new Intent(Ads_SplashActivity.this, MainMenuActivity.class);
                                    startActivity(mIntent);
                                }
                            }
                        }
                        // Reloads after each dismissal so the object holds a fresh ad.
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
        // Fully qualified because the short name InterstitialAd already refers to the Facebook
        // class.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (Queens_Const.is_Ads_Active) {
            try {
                mInterstitialAd.setAdUnitId(Queens_Const.ADMOB_INTRESTITIAL_AD_PUB_ID1);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                        if (fbadd_id == 0) {
                            loader.setVisibility(View.GONE);
                            if (Queens_Const.AD_SCREEN_VISIBLE.equals("YES")) {
                                Intent mIntent = new Intent(Ads_SplashActivity.this, AdActivityFirst.class);
                                startActivity(mIntent);
                                finish();
                            } else {
                                if (firstLaunch == 1) {
                                    Intent mIntent = new Intent(Ads_SplashActivity.this, FirstActivity.class);
                                    startActivity(mIntent);
                                    finish();
                                } else {
                                    Intent mIntent = new Intent(Ads_SplashActivity.this, MainMenuActivity.class);
                                    startActivity(mIntent);
                                }
                            }

                        }
                        // Requests a new AdMob ad after each close, like the Facebook reload
                        // above.
                        requestNewInterstitial();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }
                });
                requestNewInterstitial();
            } catch (Exception e) {

            }

        }


    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()

                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Returns whether the install flag was already stored, and stores it if not. commit writes
     * synchronously, so the flag is saved before onCreate starts UpdateDownloadCounter.
     */
    private boolean checkNewInstall() {
        SharedPreferences preferences = getSharedPreferences(getPackageName(),
                MODE_PRIVATE);
        boolean isInstall = preferences.getBoolean(INSTALL_PREF, false);
        if (!isInstall)
            preferences.edit().putBoolean(INSTALL_PREF, true).commit();
        return isInstall;
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The Facebook interstitial is never null here, because onCreate always creates it.
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Posts this app's package name to getalladswithadid.php. When the reply has success 1, it
     * copies is_ad_screen_active and ad_data.start_app_id into Queens_Const and initializes
     * StartApp with that id.
     */
    public class AdIDExitFetch extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {


            HttpClient httpClient = new DefaultHttpClient();

            String url = HOST_URL + "getalladswithadid.php";
            HttpPost httpPost = new HttpPost(url);

            // Protocol, I/O and JSON failures are caught silently and leave Queens_Const
            // unchanged. onPostExecute still runs, so the user is sent on with the default values.
            try {
                // Add your data
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

                nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                // Execute HTTP Post Request
                HttpResponse response = httpClient.execute(httpPost);
                String resp = EntityUtils.toString(response.getEntity());

                Log.i("getAdDataExit:", "" + mContext.getPackageName());


                Log.i("Response AdPopup: ", "" + resp);
                JSONObject json = new JSONObject(resp);
                // The reply must carry success, is_ad_screen_active and an ad_data object holding
                // start_app_id. A missing key throws JSONException, which the catch below
                // swallows.
                success = json.getInt("success");
                if (success == 1) {
                    JSONObject jOwner = json.getJSONObject("ad_data");

                    Queens_Const.AD_SCREEN_VISIBLE = json.getString("is_ad_screen_active");
                    Queens_Const.START_APP_ID = jOwner.getString("start_app_id");
                    StartAppSDK.init(Ads_SplashActivity.this, Queens_Const.START_APP_ID, true);
                }
            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            } catch (JSONException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Routing is tied to the end of the request, whether or not it succeeded.
            nextActivity();
        }
    }

    /**
     * Waits 2.5 s before deciding. If either interstitial is ready, it shows the loader and waits
     * 2 s more, then shows the Facebook ad if that one loaded and leaves leaving this screen to
     * its dismiss listener. If only the AdMob ad was ready, it routes directly and may add a
     * StartApp ad. If neither was ready, it routes at once. Example: the reply arrives 1 s after
     * launch and no ad has loaded, so the next screen opens about 3.5 s after launch; with the
     * Facebook ad loaded, it appears at about 5.5 s.
     */
    public void nextActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fbadd_id = 0;
                if (interstitialAd.isAdLoaded() || mInterstitialAd.isLoaded()) {
                    loader.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This branch is reached with no Facebook ad only when the AdMob ad
                            // alone was ready, and the AdMob ad is not shown here.
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                loader.setVisibility(View.GONE);
                            } else {
                                loader.setVisibility(View.GONE);
                                if (Queens_Const.AD_SCREEN_VISIBLE.equals("YES")) {
                                    Intent mIntent = new Intent(Ads_SplashActivity.this, AdActivityFirst.class);
                                    startActivity(mIntent);
                                    finish();
                                } else {
                                    if (firstLaunch == 1) {
                                        Intent i = new Intent(Ads_SplashActivity.this, FirstActivity.class);
                                        startActivity(i);
                                        finish();
                                    } else {
                                        Intent mIntent = new Intent(Ads_SplashActivity.this, MainMenuActivity.class);
                                        startActivity(mIntent);
                                    }
                                }

                                // An empty START_APP_ID means no reply supplied one, so StartApp
                                // is skipped. The ad is requested after the next screen's intent
                                // has been started.
                                if (!Queens_Const.START_APP_ID.equalsIgnoreCase(""))
                                    StartAppAd.showAd(Ads_SplashActivity.this);


                            }
                        }
                    }, 2000);
                } else {

                    // Nothing was ready, so the code routes immediately, with no loader and no
                    // StartApp ad.
                    if (Queens_Const.AD_SCREEN_VISIBLE.equals("YES")) {
                        Intent mIntent = new Intent(Ads_SplashActivity.this, AdActivityFirst.class);
                        startActivity(mIntent);
                        finish();
                    } else {
                        if (firstLaunch == 1) {
                            Intent i = new Intent(Ads_SplashActivity.this, FirstActivity.class);
                            startActivity(i);
                            finish();
                        } else {
                            Intent mIntent = new Intent(Ads_SplashActivity.this, MainMenuActivity.class);
                            startActivity(mIntent);
                        }
                    }
                }
            }
        }, 2500);
    }

    /**
     * Runs on a worker thread through UpdateDownloadCounter. It posts the package name to
     * updatedownloadcount.php and keeps the raw reply in result. Network errors are swallowed.
     */
    private void updateDownloadCounter() {
        String url = Queens_Const.HOST_URL + "updatedownloadcount.php";

        HttpClient httpClient = new DefaultHttpClient();
        // Creating HTTP Post
        HttpPost httpPost = new HttpPost(url);

        try {
            // Building post parameters
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));


            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Making HTTP Request
            HttpResponse httpResponse = httpClient.execute(httpPost);

            result = EntityUtils.toString(httpResponse.getEntity());
            Log.i("updateDownloadCounter: ", "" + getPackageName());
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Started from onCreate only on the first run after install.
     */
    private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            updateDownloadCounter();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
