/*
 * Wraps one SharedPreferences file opened in private mode and exposes typed getters and setters
 * for four values: the last selected location id, a stored report string, a password string and an
 * admin flag. Each setter writes through one shared Editor and calls apply, which updates memory
 * at once and writes to disk in the background. Each getter returns a fixed default when its key
 * was never written.
 */
package com.norvelin.life_pro_a.Activity.Activity.DataManager;

import android.content.Context;
import android.content.SharedPreferences;

public class DataManager {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    public static int PRIVATE_MODE = 0;

    // Sharedpref file name
    public static final String PREF_NAME = "master_data";
    public static final String PREF_LAST_LOCATION = "last_location";
    public static final String PREF_DEVICE_REPORT = "device_report";
    public static final String PREF_DEVICE_PASS = "device_pass";
    public static final String PREF_USER_TYPE = "user_type";

    public DataManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setLastLocationSelected(int id) {
        editor.putInt(PREF_LAST_LOCATION, id);
        editor.apply();
    }

    /**
     * Returns -1 when no location has been saved yet.
     */
    public int getLastLocationSelected() {
        return pref.getInt(PREF_LAST_LOCATION, -1);
    }

    public void setReport(String report) {
        editor.putString(PREF_DEVICE_REPORT, report);
        editor.apply();
    }

    public String getReport() {
        return pref.getString(PREF_DEVICE_REPORT, "");
    }

    public void setPass(String set_pass) {
        editor.putString(PREF_DEVICE_PASS, set_pass);
        editor.apply();
    }

    public String getPass() {
        // When no password was stored this returns a fixed default string rather than an empty
        // one.
        return pref.getString(PREF_DEVICE_PASS, "0000");
    }

    public void setIsAdminUser(boolean isAdmin) {

        editor.putBoolean(PREF_USER_TYPE, isAdmin);

        editor.apply();
    }

    public boolean isAdminUser() {
        // Defaults to true, so before setIsAdminUser(false) runs the user is reported as admin.
        return pref.getBoolean(PREF_USER_TYPE, true);
    }


}
