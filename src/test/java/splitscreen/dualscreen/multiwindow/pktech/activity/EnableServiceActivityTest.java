/*
 * Robolectric tests of EnableServiceActivity's on/off switch, whose state is read from the
 * ImageView tag, "on" or "off". The service counts as enabled when it is written into the secure
 * accessibility settings. Turning the switch off must clear SERVICE_STATUS and the three shortcut
 * flags and stop Floatingclass. Turning it on must open the accessibility settings only while the
 * service is not yet listed.
 */
package splitscreen.dualscreen.multiwindow.pktech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import splitscreen.dualscreen.multiwindow.pktech.R;
import splitscreen.dualscreen.multiwindow.pktech.service.Floatingclass;
import splitscreen.dualscreen.multiwindow.pktech.service.SplitScreenService;
import splitscreen.dualscreen.multiwindow.pktech.share.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class EnableServiceActivityTest {

    /**
     * The application context is used, so prefs saved here are the same file the activity reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private void listServiceAsEnabled() {
        ContentResolver resolver = context.getContentResolver();
        // Both the accessibility flag and the colon-separated component list are written, as they
        // would be for an enabled service.
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // Another service comes first in the list, so the activity must find its own package/class
        // entry among several rather than match the whole string.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other.app/other.Service:" + context.getPackageName() + "/" + SplitScreenService.class.getCanonicalName());
    }

    @Test
    public void enabledServiceShowsOnAndTurningOffClearsTheShortcuts() {
        // Everything is set before create, so the activity's first read shows "on" and records
        // SERVICE_STATUS as true.
        listServiceAsEnabled();
        SharedPrefs.save(context, SharedPrefs.FLOATING_KEY, true);
        SharedPrefs.save(context, SharedPrefs.BACK_KEY, true);
        SharedPrefs.save(context, SharedPrefs.HOME_KEY, true);
        EnableServiceActivity activity = Robolectric.buildActivity(EnableServiceActivity.class).setup().get();
        ImageView onOff = activity.findViewById(R.id.iv_switch_onoff);
        assertEquals("on", onOff.getTag());
        assertTrue(SharedPrefs.getBoolean(context, SharedPrefs.SERVICE_STATUS, false));

        // One click switches off: the tag becomes "off", every flag goes false, and a stop request
        // for Floatingclass is queued.
        onOff.performClick();
        assertEquals("off", onOff.getTag());
        // A default of true makes each check fail if the key was removed instead of being saved as
        // false.
        assertFalse(SharedPrefs.getBoolean(context, SharedPrefs.SERVICE_STATUS, true));
        assertFalse(SharedPrefs.getBoolean(context, SharedPrefs.FLOATING_KEY, true));
        assertFalse(SharedPrefs.getBoolean(context, SharedPrefs.BACK_KEY, true));
        assertFalse(SharedPrefs.getBoolean(context, SharedPrefs.HOME_KEY, true));
        assertEquals(Floatingclass.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void turningOnOpensAccessibilitySettingsOnlyWhileTheServiceIsNotEnabled() {
        EnableServiceActivity activity = Robolectric.buildActivity(EnableServiceActivity.class).setup().get();
        ImageView onOff = activity.findViewById(R.id.iv_switch_onoff);
        // Nothing is written to the secure settings in this test, so the service is not listed and
        // the switch starts off.
        assertEquals("off", onOff.getTag());
        onOff.performClick();
        // Turning on while the service is not listed sends the user to the accessibility settings.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Service enabled meanwhile but switched off here: turning on needs no settings screen.
        onOff.performClick();
        // Listing the service now acts as if the user had enabled it in the settings screen.
        listServiceAsEnabled();
        // With the service listed, turning on only sets "on". null below means no activity was
        // queued after the settings intent was removed.
        onOff.performClick();
        assertEquals("on", onOff.getTag());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
