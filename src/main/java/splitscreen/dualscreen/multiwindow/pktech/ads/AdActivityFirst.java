package splitscreen.dualscreen.multiwindow.pktech.ads;

import splitscreen.dualscreen.multiwindow.pktech.FirstActivity;

/**
 * Ad screen shown when the ad settings say AD_SCREEN_VISIBLE "YES". Like the first-run screen, its
 * Start button opens the main menu.
 */
public class AdActivityFirst extends FirstActivity {
}
