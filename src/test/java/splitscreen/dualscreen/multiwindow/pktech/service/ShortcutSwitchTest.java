/*
 * Each test opens AccessActivity with a "from" extra that chooses which shortcut its one switch
 * controls, clicks the switch and checks the saved flag. For the key shortcuts it then feeds
 * key-down events straight to SplitScreenService.onKeyEvent and counts the toggle actions recorded
 * by the service's shadow. A key is consumed and toggles only at repeat count 1, and only while
 * its flag is on.
 */
package splitscreen.dualscreen.multiwindow.pktech.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import splitscreen.dualscreen.multiwindow.pktech.R;
import splitscreen.dualscreen.multiwindow.pktech.activity.AccessActivity;
import splitscreen.dualscreen.multiwindow.pktech.share.SharedPrefs;

/** The Back, Menu and Floating switches of AccessActivity, and what SplitScreenService does with them. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutSwitchTest {

    private AccessActivity open(String from) {
        // The intent is passed to buildActivity, so the extra is already present when the activity
        // is created.
        return Robolectric.buildActivity(AccessActivity.class, new Intent().putExtra("from", from)).setup().get();
    }

    private SplitScreenService connectService() {
        SplitScreenService service = Robolectric.setupService(SplitScreenService.class);
        // Called by hand so that myInstance is set, as the system would do on connecting.
        service.onServiceConnected();
        return service;
    }

    private boolean press(SplitScreenService service, int keyCode, int repeat) {
        // The times are 0 because onKeyEvent reads only the action, the repeat count and the key
        // code.
        return service.onKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, repeat));
    }

    private List<Integer> toggles(SplitScreenService service) {
        // The shadow appends one entry per performGlobalAction, so sizes are cumulative within a
        // test.
        return shadowOf(service).getGlobalActionsPerformed();
    }

    @Test
    public void backSwitchSavesTheKeyAndAHeldBackTogglesSplitScreen() {
        View onOff = open("back").findViewById(R.id.iv_switch_onoff);
        SplitScreenService service = connectService();

        // BACK_KEY is unset at first, so one click turns it on.
        onOff.performClick();
        assertTrue(SharedPrefs.getBoolean(service, SharedPrefs.BACK_KEY, false));
        // Repeat count 0 is the first press and passes through. Repeat count 1 toggles and is
        // consumed. Menu is ignored because HOME_KEY is off.
        assertFalse(press(service, KeyEvent.KEYCODE_BACK, 0));
        assertTrue(press(service, KeyEvent.KEYCODE_BACK, 1));
        assertFalse(press(service, KeyEvent.KEYCODE_MENU, 1));
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN), toggles(service));

        onOff.performClick();
        assertFalse(SharedPrefs.getBoolean(service, SharedPrefs.BACK_KEY, true));
        // With BACK_KEY off, a held Back passes through and the count stays at 1.
        assertFalse(press(service, KeyEvent.KEYCODE_BACK, 1));
        assertEquals(1, toggles(service).size());
    }

    @Test
    public void menuSwitchSavedOnShowsOnAndAHeldMenuOrRecentsKeyToggles() {
        SplitScreenService service = connectService();
        // HOME_KEY is saved before the activity opens, so the switch must show "on" from prefs.
        SharedPrefs.save(service, SharedPrefs.HOME_KEY, true);
        View onOff = open("home").findViewById(R.id.iv_switch_onoff);
        assertEquals("on", onOff.getTag());

        assertTrue(press(service, KeyEvent.KEYCODE_MENU, 1));
        // HOME_KEY covers both the Menu key and the recents (APP_SWITCH) key.
        assertTrue(press(service, KeyEvent.KEYCODE_APP_SWITCH, 1));
        // Back is not consumed because BACK_KEY was never set in this test.
        assertFalse(press(service, KeyEvent.KEYCODE_BACK, 1));
        assertEquals(2, toggles(service).size());

        onOff.performClick();
        assertFalse(SharedPrefs.getBoolean(service, SharedPrefs.HOME_KEY, true));
        // After switching off, a held recents key passes through and the total stays at 2.
        assertFalse(press(service, KeyEvent.KEYCODE_APP_SWITCH, 1));
        assertEquals(2, toggles(service).size());
    }

    @Test
    public void floatingSwitchStartsAndStopsTheFloatingButton() {
        AccessActivity activity = open("floating");
        View onOff = activity.findViewById(R.id.iv_switch_onoff);

        onOff.performClick();
        // The first click starts Floatingclass and saves FLOATING_KEY as true; the second click
        // stops it and clears the flag.
        assertEquals(Floatingclass.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(SharedPrefs.getBoolean(activity, SharedPrefs.FLOATING_KEY, false));

        onOff.performClick();
        assertEquals(Floatingclass.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertFalse(SharedPrefs.getBoolean(activity, SharedPrefs.FLOATING_KEY, true));
    }
}
