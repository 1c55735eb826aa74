/*
 * Robolectric tests of the floating-button service Floatingclass working with SplitScreenService.
 * Taps on the collapsed button toggle split screen in single- or double-tap mode and vibrate.
 * Dragging moves the button and shows a remove target, and dropping on that target turns the
 * button off and stops the service. Picking a swatch in SettingActivity tints the running button.
 * setUp connects the accessibility service before creating Floatingclass, and touch events use a
 * clock that advances 100 ms per event.
 */
package splitscreen.dualscreen.multiwindow.pktech.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import splitscreen.dualscreen.multiwindow.pktech.R;
import splitscreen.dualscreen.multiwindow.pktech.activity.SettingActivity;
import splitscreen.dualscreen.multiwindow.pktech.share.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class FloatingclassTest {

    private SplitScreenService splitScreen;
    private ServiceController<Floatingclass> controller;
    private Floatingclass floating;
    private long time;

    @Before
    public void setUp() {
        splitScreen = Robolectric.setupService(SplitScreenService.class);
        // Called by hand so that SplitScreenService.myInstance points at this instance, whose
        // recorded global actions the tests count.
        splitScreen.onServiceConnected();
        controller = Robolectric.buildService(Floatingclass.class).create();
        floating = controller.get();
        // Event times start at the current uptime. Each touch adds 100 ms, so a down/up pair lasts
        // 100 ms and the next tap begins 100 ms after the previous up.
        time = SystemClock.uptimeMillis();
    }

    private void touch(int action, float x, float y) {
        time += 100;
        // Events are sent straight to the collapsed image, so its touch listener receives exactly
        // these coordinates.
        floating.collapsedIv.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    private void tap() {
        touch(MotionEvent.ACTION_DOWN, 10, 110);
        touch(MotionEvent.ACTION_UP, 10, 110);
    }

    private int toggles() {
        // 500 ms of fake time lets any delayed tap decision run before counting. The count covers
        // the whole test so far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(splitScreen).getGlobalActionsPerformed().size();
    }

    @Test
    public void singleTapTogglesInSingleModeAndDoubleTapInDoubleMode() {
        // A 100 ms vibration is saved first; the shadow vibrator then reports the last duration
        // requested.
        SharedPrefs.save(floating, SharedPrefs.VIBRATION_TIME, 100);
        // No TAP_POSITION is saved, so mode 0 applies and one tap toggles once.
        tap();
        assertEquals(1, toggles());
        assertEquals(100, shadowOf((Vibrator) floating.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // In single mode, two taps this close together add no toggle, so the count stays at 1.
        tap();
        tap();
        assertEquals(1, toggles());

        // In mode 1, a lone tap adds nothing and a close pair of taps adds one toggle, bringing
        // the total to 2.
        SharedPrefs.save(floating, SharedPrefs.TAP_POSITION, 1);
        tap();
        assertEquals(1, toggles());
        tap();
        tap();
        assertEquals(2, toggles());
    }

    @Test
    public void draggingMovesTheButtonAndShowsTheRemoveTarget() {
        touch(MotionEvent.ACTION_DOWN, 10, 110);
        // Dragging from (10, 110) to (60, 190) must leave the window params at (50, 180) and make
        // the remove target visible.
        touch(MotionEvent.ACTION_MOVE, 60, 190);
        assertEquals(50, floating.layoutParams.x);
        assertEquals(180, floating.layoutParams.y);
        assertEquals(View.VISIBLE, floating.removeView.getVisibility());
        WindowManager.LayoutParams removeParams = (WindowManager.LayoutParams) floating.removeView.getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.LEFT, removeParams.gravity);
        // The remove target is centred horizontally: its x is the screen width minus its own
        // width, halved, for example (1080 - 200) / 2 = 440.
        assertEquals((floating.szWindow.x - floating.removeView.getWidth()) / 2, removeParams.x);

        touch(MotionEvent.ACTION_UP, 60, 190);
        // Releasing away from the target hides it again, and the service keeps running.
        assertEquals(View.GONE, floating.removeView.getVisibility());
        assertFalse(shadowOf(floating).isStoppedBySelf());
    }

    @Test
    public void releasingOverTheRemoveTargetRemovesTheButton() {
        SharedPrefs.save(floating, SharedPrefs.FLOATING_KEY, true);
        touch(MotionEvent.ACTION_DOWN, 10, 110);
        // Mid-width and 5 px above the bottom edge is a point over the remove target.
        touch(MotionEvent.ACTION_MOVE, floating.szWindow.x / 2, floating.szWindow.y - 5);
        touch(MotionEvent.ACTION_UP, floating.szWindow.x / 2, floating.szWindow.y - 5);
        // The default of true makes this pass only if FLOATING_KEY was saved as false.
        assertFalse(SharedPrefs.getBoolean(floating, SharedPrefs.FLOATING_KEY, true));
        assertTrue(shadowOf(floating).isStoppedBySelf());

        ShadowWindowManagerImpl windows = Shadow.extract(floating.mWindowManager);
        // Two views are still attached to the window manager after the drop; only destroy detaches
        // them, leaving 0.
        assertEquals(2, windows.getViews().size());
        controller.destroy();
        assertEquals(0, windows.getViews().size());
    }

    @Test
    public void pickingASwatchTintsTheRunningButton() {
        SharedPrefs.save(floating, SharedPrefs.FLOATING_KEY, true);
        // SettingActivity is opened while Floatingclass is running, so the swatch click can reach
        // the live button.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.cl_color).performClick();
        RecyclerView swatches = settings.findViewById(R.id.rv_color);
        // The list is measured and laid out by hand so that findViewHolderForAdapterPosition can
        // return a bound row.
        swatches.measure(0, 0);
        swatches.layout(0, 0, 1000, 100);
        swatches.findViewHolderForAdapterPosition(2).itemView.performClick();

        // The expected colour is read from the activity's own list, so the test holds whatever
        // that palette contains.
        int colour = settings.alColorList.get(2);
        assertEquals(colour, SharedPrefs.getInt(floating, SharedPrefs.COLOR_KEY));
        // The colour must arrive on the button as an image tint and also be saved under COLOR_KEY.
        assertEquals(colour, ImageViewCompat.getImageTintList(floating.collapsedIv).getDefaultColor());
    }
}
