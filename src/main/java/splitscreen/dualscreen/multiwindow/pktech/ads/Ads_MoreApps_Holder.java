/*
 * Caches the views of one row in a RecyclerView list of apps. Each view is looked up once by id
 * when the holder is built, so binding code can set the icon, name, thumbnail and containers
 * directly.
 */
package splitscreen.dualscreen.multiwindow.pktech.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import splitscreen.dualscreen.multiwindow.pktech.R;

public class Ads_MoreApps_Holder extends RecyclerView.ViewHolder {
    public ImageView appicon, mBorderimg,mAdthumb;
     public TextView appname;
     public LinearLayout rel_cardList;
     public RelativeLayout llmain_ad;

    public Ads_MoreApps_Holder(@NonNull View itemView) {
        super(itemView);
        appicon = itemView.findViewById(R.id.appicon);
        appname = itemView.findViewById(R.id.appname);
        rel_cardList = itemView.findViewById(R.id.rel_cardList);
        llmain_ad = itemView.findViewById(R.id.llmain_ad);
        mAdthumb= itemView.findViewById(R.id.adthumb);
        // A TextView runs its marquee only while it is selected or focused, so this lets a long
        // name scroll if the layout sets marquee ellipsizing.
        appname.setSelected(true);
    }
}
