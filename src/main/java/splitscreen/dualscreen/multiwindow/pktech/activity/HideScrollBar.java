/*
 * Shows a layout whose collapsing toolbar is titled "Hello", with a transparent expanded title so
 * the text appears only when collapsed, a colorPrimary content scrim and a black status-bar scrim.
 */
package splitscreen.dualscreen.multiwindow.pktech.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import splitscreen.dualscreen.multiwindow.pktech.R;

public class HideScrollBar extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_scroll_bar);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("Hello");
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorPrimary));
        collapsingToolbar.setStatusBarScrimColor(getResources().getColor(R.color.black));
    }
}
