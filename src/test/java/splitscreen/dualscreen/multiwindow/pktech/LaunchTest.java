/*
 * Robolectric tests of the launch path. The splash activity must start MyService; then, once its
 * ad lookup finishes, it must send the first launch to FirstActivity and any later launch to
 * MainMenuActivity. FirstActivity's Start button must open the main menu. Both launches run in one
 * test so that state left by the first launch is present for the second.
 */
package splitscreen.dualscreen.multiwindow.pktech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import splitscreen.dualscreen.multiwindow.pktech.activity.MainMenuActivity;
import splitscreen.dualscreen.multiwindow.pktech.ads.Ads_SplashActivity;
import splitscreen.dualscreen.multiwindow.pktech.service.MyService;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the launcher and waits for the screen it routes to after the offline ad fetch. */
    private Ads_SplashActivity launch() throws InterruptedException {
        Ads_SplashActivity activity = Robolectric.buildActivity(Ads_SplashActivity.class).setup().get();
        ShadowActivity splash = shadowOf(activity);
        // getNextStartedService removes the first queued service intent, so this checks that
        // MyService is the first service the splash starts.
        assertEquals(MyService.class.getName(), splash.getNextStartedService().getComponent().getClassName());
        // Polls at most 200 times. The real 50 ms sleep lets background work finish, and idling
        // the main looper by 2.5 s of fake time runs any delayed posts. The loop stops as soon as
        // a next activity is queued.
        for (int i = 0; i < 200 && splash.peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        }
        return activity;
    }

    @Test
    public void firstLaunchOpensFirstActivityAndLaterLaunchesTheMainMenu() throws Exception {
        Ads_SplashActivity first = launch();
        // getNextStartedActivity removes the intent it returns, so each launch is checked exactly
        // once.
        assertEquals(FirstActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The splash must finish itself so that it is not left in the task under FirstActivity.
        assertTrue(first.isFinishing());

        Ads_SplashActivity later = launch();
        assertEquals(MainMenuActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstActivityStartOpensMainMenu() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // performClick runs the listener synchronously, so no looper idling is needed before
        // reading the started intent.
        activity.findViewById(R.id.btn_start).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
