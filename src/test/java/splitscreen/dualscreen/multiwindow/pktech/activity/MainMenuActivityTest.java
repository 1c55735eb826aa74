/*
 * Robolectric tests of the main menu. With overlay permission granted, each row starts its screen,
 * and the back, menu and floating rows pass a "from" extra. Without the permission, the enable and
 * floating rows request it for a result instead. A result that arrives once the permission is
 * granted continues to EnableServiceActivity. Back goes to the launcher home screen.
 */
package splitscreen.dualscreen.multiwindow.pktech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import splitscreen.dualscreen.multiwindow.pktech.R;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    /**
     * Clicks the view and removes the intent it started; returns null if nothing was started.
     */
    private Intent click(MainMenuActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        // ShadowSettings fakes Settings.canDrawOverlays, so the menu takes its granted path.
        ShadowSettings.setCanDrawOverlays(true);
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();

        assertEquals(EnableServiceActivity.class.getName(), click(activity, R.id.cl_enable).getComponent().getClassName());
        // Only the extra is checked for these two rows; the floating row below also checks that
        // its target is AccessActivity.
        assertEquals("back", click(activity, R.id.cl_back).getStringExtra("from"));
        assertEquals("home", click(activity, R.id.cl_menu).getStringExtra("from"));
        Intent floating = click(activity, R.id.cl_floating);
        assertEquals(AccessActivity.class.getName(), floating.getComponent().getClassName());
        assertEquals("floating", floating.getStringExtra("from"));
        assertEquals(SettingActivity.class.getName(), click(activity, R.id.cl_setting).getComponent().getClassName());
    }

    @Test
    public void enableAndFloatingAskForTheOverlayPermissionFirst() {
        ShadowSettings.setCanDrawOverlays(false);
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        ShadowActivity.IntentForResult asked = null;
        // Both rows must ask for the permission. asked keeps the last request, which comes from
        // the floating row, and that intent is reused below.
        for (int id : new int[]{R.id.cl_enable, R.id.cl_floating}) {
            activity.findViewById(id).performClick();
            asked = shadow.getNextStartedActivityForResult();
            assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", asked.intent.getAction());
            // The request code is how onActivityResult recognises this reply.
            assertEquals(MainMenuActivity.SYSTEM_ALERT_WINDOW_PERMISSION, asked.requestCode);
        }

        ShadowSettings.setCanDrawOverlays(true);
        // The result code is CANCELED, yet the activity must proceed, so its decision rests on
        // rechecking the permission rather than on the code.
        shadow.receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        // Although the last request came from the floating row, a granted result leads to
        // EnableServiceActivity.
        assertEquals(EnableServiceActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backGoesToTheHomeScreen() {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        activity.onBackPressed();
        // CATEGORY_HOME marks the launcher intent, and the menu must also finish itself.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }
}
