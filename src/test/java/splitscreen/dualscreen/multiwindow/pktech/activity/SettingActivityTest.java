/*
 * Robolectric tests of SettingActivity. Tap mode is saved as TAP_POSITION 0 or 1 and shown with
 * select and unselect icons. The vibration seek bar snaps to 50 ms steps and saves VIBRATION_TIME.
 * The colour row opens its swatch panel only once the floating button is on. Several checks open a
 * new activity to prove that values come back from SharedPrefs rather than from the old views.
 */
package splitscreen.dualscreen.multiwindow.pktech.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import splitscreen.dualscreen.multiwindow.pktech.R;
import splitscreen.dualscreen.multiwindow.pktech.share.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Returns the drawable resource id an ImageView shows, using the shadow's record of the
     * resource the drawable was created from.
     */
    private int shownDrawable(SettingActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tapModeIsSavedAndShownOnReopening() {
        SettingActivity activity = open();
        activity.findViewById(R.id.cl_double_tap).performClick();
        // Double tap is saved as 1 and single tap as 0.
        assertEquals(1, SharedPrefs.getInt(activity, SharedPrefs.TAP_POSITION));
        SettingActivity reopened = open();
        // On reopening, the single-tap icon shows unselected and the double-tap icon shows
        // selected.
        assertEquals(R.drawable.ic_unselect, shownDrawable(reopened, R.id.iv_unselect));
        assertEquals(R.drawable.ic_select, shownDrawable(reopened, R.id.iv_unselect1));

        reopened.findViewById(R.id.cl_single_tap).performClick();
        assertEquals(0, SharedPrefs.getInt(activity, SharedPrefs.TAP_POSITION));
        assertEquals(R.drawable.ic_select, shownDrawable(open(), R.id.iv_unselect));
    }

    @Test
    public void vibrationBarSnapsToFiftyMsSteps() {
        SettingActivity activity = open();
        SeekBar bar = activity.findViewById(R.id.sb_bar);
        TextView text = activity.findViewById(R.id.sb_text);
        // 149 must snap to 100, as flooring to a multiple of 50 gives: 149 / 50 = 2, and 2 × 50 =
        // 100.
        bar.setProgress(149);
        // The bar moves itself to the snapped value, and both the label and the saved value use
        // that value.
        assertEquals(100, bar.getProgress());
        assertEquals("100 ms", text.getText().toString());
        assertEquals(100, SharedPrefs.getInt(activity, SharedPrefs.VIBRATION_TIME));
        bar.setProgress(150);
        assertEquals(150, SharedPrefs.getInt(activity, SharedPrefs.VIBRATION_TIME));
        // A new activity shows the saved 150 ms, so the label is filled from prefs when the
        // activity is created.
        assertEquals("150 ms", ((TextView) open().findViewById(R.id.sb_text)).getText().toString());
    }

    @Test
    public void colourRowNeedsTheFloatingButton() {
        SettingActivity activity = open();
        activity.findViewById(R.id.cl_color).performClick();
        // FLOATING_KEY is unset, so the click only shows the toast and the swatch panel stays
        // GONE.
        assertEquals("Please add floating button", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.cl_color_bottom).getVisibility());

        SharedPrefs.save(activity, SharedPrefs.FLOATING_KEY, true);
        // A new activity is opened after saving, so the flag reads true whether it is checked on
        // create or on click.
        activity = open();
        activity.findViewById(R.id.cl_color).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_color_bottom).getVisibility());
    }
}
