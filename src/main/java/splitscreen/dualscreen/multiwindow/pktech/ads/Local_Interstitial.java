/*
 * Shows a full-screen house ad taken from the local ad list. When Queens_Const.local_intertial is
 * on, the first entry's icon is loaded into the image with Picasso, and a tap opens that app's
 * store page; otherwise a toast says ads are loading. Both the close button and Back open
 * AdActivityClose with CLEAR_TOP.
 */
package splitscreen.dualscreen.multiwindow.pktech.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import splitscreen.dualscreen.multiwindow.pktech.R;

public class Local_Interstitial extends AppCompatActivity {
    private ImageView mClose, mAdimg;


    private ArrayList<Ads_MoreApps> intertialData;

    private String app_icon;
    private String app_name;
    private String package_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_interstitial);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        mAdimg = findViewById(R.id.imgad);


        // When this flag is on, getArrAdDataInterstitial must hold at least one entry, because
        // get(0) throws on an empty list.
        if (Queens_Const.local_intertial) {
            intertialData = Ads_MoreApps.getArrAdDataInterstitial();
            Picasso.get().load(intertialData.get(0).getApp_icon()).into(mAdimg);

            mAdimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoAppStore(intertialData.get(0).getApp_name(), intertialData.get(0).getPackage_name());

                }
            });

        } else {
            Toast.makeText(this, "Ads is loading", Toast.LENGTH_SHORT).show();

        }


        mClose = findViewById(R.id.close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(Local_Interstitial.this, AdActivityClose.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);


            }
        });
    }


    /**
     * Tries the Play Store app's market URI first. If no activity can handle it, the
     * ActivityNotFoundException leads to the same listing opened on the store's web page.
     */
    private void gotoAppStore(String appName, String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException e) {
            startActivity(new Intent(Intent
                    .ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id=" + packageName)));

        }
    }

    @Override
    public void onBackPressed() {
        Intent mIntent = new Intent(Local_Interstitial.this, AdActivityClose.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(mIntent);


        // After launching AdActivityClose, this finishes this activity and those below it in the
        // task that share its affinity.
        finishAffinity();
    }
}
