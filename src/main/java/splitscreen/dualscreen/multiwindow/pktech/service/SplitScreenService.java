package splitscreen.dualscreen.multiwindow.pktech.service;

import android.accessibilityservice.AccessibilityService;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import splitscreen.dualscreen.multiwindow.pktech.share.SharedPrefs;

/**
 * Accessibility service that toggles split screen, for the floating button and for a held Back or
 * Menu key when those shortcuts are on.
 */
public class SplitScreenService extends AccessibilityService {

    /**
     * Set when the system connects the service.
     */
    public static SplitScreenService myInstance;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        myInstance = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    /**
     * A held key sends a second ACTION_DOWN with repeat count 1; that one toggles split screen
     * and is consumed. Every other event passes on.
     */
    @Override
    protected boolean onKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 1) {
            int keyCode = event.getKeyCode();
            if ((keyCode == KeyEvent.KEYCODE_BACK && SharedPrefs.getBoolean(this, SharedPrefs.BACK_KEY, false))
                    || ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_APP_SWITCH)
                    && SharedPrefs.getBoolean(this, SharedPrefs.HOME_KEY, false))) {
                doAction();
                return true;
            }
        }
        return false;
    }

    /**
     * Vibrates for VIBRATION_TIME ms when that is above 0, then toggles split screen.
     */
    public void doAction() {
        int vibrationTime = SharedPrefs.getInt(this, SharedPrefs.VIBRATION_TIME);
        if (vibrationTime > 0) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(vibrationTime);
        }
        performGlobalAction(GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN);
    }
}
