package com.norvelin.life_pro_a.Activity.Activity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Static helpers shared by the screens: logging, finishing, and typed access to the app's own
 * preferences file. The keys are the values in {@link C} plus "isZone1" to "isZone9".
 */
public class A {

    /**
     * Every helper reads and writes this one private file, so the two slots' keys share it.
     */
    private static final String PREF_NAME = "app_settings";

    /**
     * A (screen start), C (main screen data) and AD (adapter row bind) are hooks that nothing
     * reads a result or a state from; they do nothing.
     */
    public static void A() {
    }

    public static void C() {
    }

    public static void AD() {
    }

    public static void T(String message) {
        Log.i("A", message);
    }

    public static void L(String tag, String message) {
        Log.v(tag, message);
    }

    public static void doFinish(Activity activity) {
        activity.finish();
    }

    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, but a read right after in the same process
        // already sees the value.
        pref(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns false when nothing is stored under the key.
     */
    public static boolean getBoolean(Context context, String key) {
        return pref(context).getBoolean(key, false);
    }

    public static void setInt(Context context, String key, int value) {
        pref(context).edit().putInt(key, value).apply();
    }

    /**
     * def is returned when nothing is stored under the key.
     */
    public static int getInt(Context context, String key, int def) {
        return pref(context).getInt(key, def);
    }

    public static void setString(Context context, String key, String value) {
        pref(context).edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String def) {
        // def is returned when nothing is stored under the key.
        return pref(context).getString(key, def);
    }
}
