/*
 * Static helpers over one private SharedPreferences file named split_screen_prefs. The constants
 * name each setting, the save overloads write booleans and ints with apply, and the getters read
 * them back with a default. The file is looked up by name on every call, so any Context of the app
 * reads and writes the same values.
 */
package splitscreen.dualscreen.multiwindow.pktech.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all kept in one SharedPreferences file.
 */
public class SharedPrefs {

    /**
     * These strings are the stored key names, so renaming one loses any value already saved under
     * the old name.
     */
    public static final String COLOR_KEY = "color_key";
    public static final String TAP_POSITION = "tap_position";
    public static final String FLOATING_KEY = "floating_key";
    public static final String BACK_KEY = "back_key";
    public static final String HOME_KEY = "home_key";
    public static final String SERVICE_STATUS = "service_status";
    /**
     * Vibration length in milliseconds. SplitScreenService vibrates only when it is above 0.
     */
    public static final String VIBRATION_TIME = "vibration_time";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("split_screen_prefs", Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get that follows in the same process already sees the new value.
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void save(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    /**
     * A missing int reads as 0. For example, an unset VIBRATION_TIME means no vibration, and an
     * unset TAP_POSITION means mode 0.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }
}
