/*
 * Keeps per-location configuration in SQLite tables, along with an outgoing SMS queue. Location
 * rows are created first. Their loc_id is then used as the location id that every child table
 * stores: ports, zones, remotes, call and SMS memory numbers, installer name, memory access flags,
 * timer settings and panel settings. Most methods open the database with getWritableDatabase, run
 * one statement and close it again. The read methods map cursor columns by position, so the column
 * order in onCreate has to match every getter. Queue rows move from status 0 to status 1 through
 * updateSendSmsStatus, and getDontSendsms and getSendsms list the two groups separately.
 */
package com.norvelin.life_pro_a.Activity.Activity.DBManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norvelin.life_pro_a.Activity.Activity.model.Installer;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.model.Memory;
import com.norvelin.life_pro_a.Activity.Activity.model.MemoryAccess;
import com.norvelin.life_pro_a.Activity.Activity.model.PanelSetting;
import com.norvelin.life_pro_a.Activity.Activity.model.Port;
import com.norvelin.life_pro_a.Activity.Activity.model.Remote;
import com.norvelin.life_pro_a.Activity.Activity.model.SmsSender;
import com.norvelin.life_pro_a.Activity.Activity.model.TimeSetting;
import com.norvelin.life_pro_a.Activity.Activity.model.Zone;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper calls onCreate when the database file does not exist yet. It calls onUpgrade
 * when the stored version is lower than DATABASE_VERSION. Both run on the first
 * getWritableDatabase or getReadableDatabase call, not in the constructor.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run on existing installs. That drops every table, so all
     * saved locations and queued messages are lost.
     */
    private static final int DATABASE_VERSION = 15;
    private static final String DATABASE_NAME = "AddtoFav";
    private static final String TABLE_NAME_LOCATION = "locatoin";
    /**
     * loc_id is declared INTEGER PRIMARY KEY, so it is the SQLite rowid. The value returned by
     * insert in AddtoLocation is therefore the new location's id.
     */
    private static final String KEY_LOC_ID = "loc_id";
    private static final String KEY_LOC_NAME = "loc_name";
    private static final String KEY_LOC_PHONE_NUMBER = "loc_phone_number";
    private static final String KEY_LOC_PASS = "loc_pass";
    private static final String KEY_LOC_DEVICE_MODEL = "loc_device_model";
    private static final String KEY_LOC_SIM_TYPE = "loc_sim_model";
    private static final String KEY_LOC_REPORT = "loc_report";
    private static final String KEY_LOC_PORT_COUNT = "loc_port_count";
    private static final String KEY_LOC_ZONE_COUNT = "loc_zone_count";
    private static final String TABLE_NAME_PORTS = "ports";
    private static final String KEY_PORT_ID = "port_id";
    /**
     * Each child table has a location id column like this one holding a loc_id value. No foreign
     * key is declared, so removeLocation has to delete the matching rows from each child table
     * itself.
     */
    private static final String KEY_PORT_LOCATION_ID = "port_location_id";
    private static final String KEY_PORT_NAME = "port_name";
    private static final String KEY_PORT_SELECTED = "port_selected";
    private static final String KEY_PORT_STATUS = "port_status";
    private static final String TABLE_NAME_ZONES = "zones";
    private static final String KEY_ZONE_ID = "zone_id";
    private static final String KEY_ZONE_LOCATION_ID = "zone_location_id";
    private static final String KEY_ZONE_NAME = "zone_name";
    private static final String KEY_ZONE_STATUS = "zone_status";
    private static final String TABLE_NAME_REMOTES = "remotes";
    private static final String KEY_REMOTES_ID = "remotes_id";
    private static final String KEY_REMOTES_LOCATION_ID = "remotes_location_id";
    private static final String KEY_REMOTES_ACTIVE = "remotes_active";
    private static final String KEY_REMOTES_NAME = "remotes_name";
    private static final String TABLE_NAME_MEMORY_CALL = "memory_call";
    private static final String KEY_MEMORY_CALL_ID = "memory_id";
    private static final String KEY_MEMORY_CALL_LOCATION_ID = "memory_location_id";
    private static final String KEY_MEMORY_CALL_PHONE = "memory_name";
    private static final String TABLE_NAME_MEMORY_SMS = "memory_sms";
    private static final String KEY_MEMORY_SMS_ID = "memory_sms_id";
    private static final String KEY_MEMORY_SMS_LOCATION_ID = "memory_sms_location_id";
    private static final String KEY_MEMORY_SMS_PHONE = "memory_sms_name";
    /**
     * The table name and its name column hold the same string. SQLite accepts a column named like
     * its table, so queries against this table still resolve.
     */
    private static final String TABLE_NAME_INSTALLER = "installer_name";
    private static final String KEY_INSTALLER_NAME = "installer_name";
    /**
     * This is the same column string as KEY_MEMORY_SMS_LOCATION_ID. The two live in different
     * tables, so they do not clash.
     */
    private static final String KEY_INSTALLER_LOCATION_ID = "memory_sms_location_id";
    private static final String TABLE_NAME_MEMORY_ACCESS = "memory_access";
    private static final String KEY_MEMORY_ACCESS_ID = "memory_access_id";
    private static final String KEY_MEMORY_ACCESS_LOCATION_ID = "memory_access_location_id";
    private static final String KEY_MEMORY_ACCESS_CONTOL = "memory_control_id";
    private static final String KEY_MEMORY_ACCESS_REPORT = "memory_report_id";
    private static final String TABLE_NAME_TIME_SETTING = "time_setting";
    private static final String KEY_TIMER_SETTING_ID = "time_setting_id";
    private static final String KEY_TIMER_SETTING_LOCATION_ID = "time_setting_location_id";
    private static final String KEY_TIMER_SETTING_ACTION_TYPE = "timer_setting_action";
    private static final String KEY_TIMER_SETTING_ACTION_VALIDATION = "timer_setting_validation";
    private static final String KEY_TIMER_SETTING_TIME = "timer_setting_time";
    private static final String TABLE_NAME_PANEL_SETTING = "panel_setting";
    /**
     * This holds the same string as KEY_TIMER_SETTING_LOCATION_ID. removeLocation deletes panel
     * rows using the timer constant, so changing either value alone would make that delete target
     * a column the panel table lacks.
     */
    private static final String KEY_PANEL_SETTING_LOCATION_ID = "time_setting_location_id";
    private static final String KEY_PANEL_SETTING_ALERT = "panel_setting_alert";
    private static final String KEY_PANEL_SETTING_SINGLE_ALERT = "panel_setting_single_alert";
    private static final String KEY_PANEL_SETTING_ALERT_DURATION = "panel_setting_duration";

    /**
     * These indices follow the column order of the out_sender CREATE statement: id 0, isOnce 1,
     * mobile 2, date_time 3, status 4, message 5, milTime 6. Reordering those columns without
     * changing these indices would make every queue reader fill the wrong fields.
     */
    private static final int CUL_SMS_ID = 0;
    private static final int CUL_SMS_IS_ONCE = 1;
    private static final int CUL_SMS_MOBILE = 2;
    private static final int CUL_SMS_DATE_TIME = 3;
    private static final int CUL_SMS_STATUS = 4;
    private static final int CUL_SMS_MESSAGE = 5;
    private static final int CUL_SMS_MILTIME = 6;
    private static final String TABLE_NAME_OUT_SMS = "out_sender";


    /**
     * Every table except the location table uses this as its rowid primary key. The per-location
     * item number sits in a separate column, such as port_id.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_SMS_IS_ONCE = "isOnce";
    private static final String KEY_SMS_MOBILE = "mobile";
    private static final String KEY_SMS_DATE_TIME = "date_time";
    private static final String KEY_SMS_STATUS = "status";
    private static final String KEY_SMS_MESSAGE = "message";
    private static final String KEY_SMS_MILTIME = "milTime";

    /**
     * Only the file name and version are registered here. No database is opened until a method
     * first asks for one.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The location table columns are read back by index 0 to 8 in getAllLocations and
        // getLocation, in exactly this order.
        String CREATE_TABLE_LOCATION = "CREATE TABLE " + TABLE_NAME_LOCATION + "("
                + KEY_LOC_ID + " INTEGER PRIMARY KEY," + KEY_LOC_NAME + " TEXT,"
                + KEY_LOC_PHONE_NUMBER + " TEXT," + KEY_LOC_PASS + " TEXT,"
                + KEY_LOC_DEVICE_MODEL + " TEXT," + KEY_LOC_SIM_TYPE + " INTEGER,"
                + KEY_LOC_REPORT + " INTEGER," + KEY_LOC_PORT_COUNT + " INTEGER,"
                + KEY_LOC_ZONE_COUNT + " INTEGER" + ")";
        db.execSQL(CREATE_TABLE_LOCATION);

        // Positions: 0 row id, 1 port_id, 2 location id, 3 name, 4 selected, 5 status. getPorts
        // depends on these.
        String CREATE_TABLE_PORT = "CREATE TABLE " + TABLE_NAME_PORTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_PORT_ID + " INTEGER,"
                + KEY_PORT_LOCATION_ID + " INTEGER," + KEY_PORT_NAME + " TEXT,"
                + KEY_PORT_SELECTED + " INTEGER," + KEY_PORT_STATUS + " INTEGER" + ")";
        db.execSQL(CREATE_TABLE_PORT);

        // zone_status is created here, but addZone never writes it and getZones never reads it, so
        // it stays NULL.
        String CREATE_TABLE_ZONES = "CREATE TABLE " + TABLE_NAME_ZONES + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_ZONE_ID + " INTEGER,"
                + KEY_ZONE_LOCATION_ID + " INTEGER," + KEY_ZONE_NAME + " TEXT,"
                + KEY_ZONE_STATUS + " INTEGER" + ")";
        db.execSQL(CREATE_TABLE_ZONES);

        // The active flag is at index 3 and the name at index 4. This is the reverse of the order
        // addRemotes puts them into ContentValues, which does not matter for inserts, but
        // getRemotes relies on this order.
        String CREATE_TABLE_REMOTES = "CREATE TABLE " + TABLE_NAME_REMOTES + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_REMOTES_ID + " INTEGER,"
                + KEY_REMOTES_LOCATION_ID + " INTEGER," + KEY_REMOTES_ACTIVE + " INTEGER,"
                + KEY_REMOTES_NAME + " TEXT" + ")";
        db.execSQL(CREATE_TABLE_REMOTES);

        // The column stored under the constant KEY_MEMORY_CALL_PHONE is named memory_name.
        // getMemoryCall reads it at index 3.
        String CREATE_TABLE_MEMORY_CALL = "CREATE TABLE " + TABLE_NAME_MEMORY_CALL + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_MEMORY_CALL_ID + " INTEGER,"
                + KEY_MEMORY_CALL_LOCATION_ID + " INTEGER," + KEY_MEMORY_CALL_PHONE + " TEXT" + ")";
        db.execSQL(CREATE_TABLE_MEMORY_CALL);

        String CREATE_TABLE_MEMORY_SMS = "CREATE TABLE " + TABLE_NAME_MEMORY_SMS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_MEMORY_SMS_ID + " INTEGER,"
                + KEY_MEMORY_SMS_LOCATION_ID + " INTEGER," + KEY_MEMORY_SMS_PHONE + " TEXT" + ")";
        db.execSQL(CREATE_TABLE_MEMORY_SMS);

        // Only index 1 (location id) and index 2 (name) carry data. getInstaller reads exactly
        // those.
        String CREATE_TABLE_INSTALLER = "CREATE TABLE " + TABLE_NAME_INSTALLER + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_INSTALLER_LOCATION_ID + " INTEGER,"
                + KEY_INSTALLER_NAME + " TEXT" + ")";
        db.execSQL(CREATE_TABLE_INSTALLER);

        String CREATE_TABLE_MEMORY_ACCESS = "CREATE TABLE " + TABLE_NAME_MEMORY_ACCESS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_MEMORY_ACCESS_ID + " INTEGER,"
                + KEY_MEMORY_ACCESS_LOCATION_ID + " INTEGER," + KEY_MEMORY_ACCESS_CONTOL + " INTEGER,"
                + KEY_MEMORY_ACCESS_REPORT + " INTEGER" + ")";
        db.execSQL(CREATE_TABLE_MEMORY_ACCESS);

        // The time text is the last column, index 5, after the action type and validation
        // integers.
        String CREATE_TABLE_TIME_SETTING = "CREATE TABLE " + TABLE_NAME_TIME_SETTING + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_TIMER_SETTING_ID + " INTEGER,"
                + KEY_TIMER_SETTING_LOCATION_ID + " INTEGER," + KEY_TIMER_SETTING_ACTION_TYPE + " INTEGER,"
                + KEY_TIMER_SETTING_ACTION_VALIDATION + " INTEGER," + KEY_TIMER_SETTING_TIME + " TEXT" + ")";
        db.execSQL(CREATE_TABLE_TIME_SETTING);

        // Index 3 is declared INTEGER, but getPanelSetting reads it with getString.
        String CREATE_TABLE_PANEL_SETTING = "CREATE TABLE " + TABLE_NAME_PANEL_SETTING + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_PANEL_SETTING_LOCATION_ID + " INTEGER,"
                + KEY_PANEL_SETTING_ALERT + " INTEGER," + KEY_PANEL_SETTING_SINGLE_ALERT + " INTEGER,"
                + KEY_PANEL_SETTING_ALERT_DURATION + " TEXT" + ")";
        db.execSQL(CREATE_TABLE_PANEL_SETTING);

        // The column order here must stay in step with the CUL_SMS_* indices.
        String CREATE_TABLE_OUT_SMS = "CREATE TABLE " + TABLE_NAME_OUT_SMS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_SMS_IS_ONCE + " INTEGER,"
                + KEY_SMS_MOBILE + " TEXT," + KEY_SMS_DATE_TIME + " TEXT,"
                + KEY_SMS_STATUS + " INTEGER," + KEY_SMS_MESSAGE + " TEXT,"
                + KEY_SMS_MILTIME + " TEXT" + ")";
        db.execSQL(CREATE_TABLE_OUT_SMS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version change wipes the tables and rebuilds them through onCreate, with no data
        // migration. This includes the out_sender queue, which removeAllTables leaves alone.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_LOCATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_PORTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_ZONES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_REMOTES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MEMORY_CALL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MEMORY_SMS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_INSTALLER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MEMORY_ACCESS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_TIME_SETTING);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_PANEL_SETTING);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_OUT_SMS);
        onCreate(db);
    }

    /**
     * Returns the rowid from insert as an int. That value is the new loc_id, or -1 when the insert
     * fails. loc_id is not put into ContentValues, so SQLite assigns it.
     */
    public int AddtoLocation(Location location) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LOC_NAME, location.getName());
        values.put(KEY_LOC_PHONE_NUMBER, location.getPhoneNumber());
        values.put(KEY_LOC_PASS, location.getPass());
        values.put(KEY_LOC_DEVICE_MODEL, location.getDeviceModel());
        values.put(KEY_LOC_SIM_TYPE, location.getSimType());
        values.put(KEY_LOC_REPORT, location.getReport());
        values.put(KEY_LOC_PORT_COUNT, location.getPortCount());
        values.put(KEY_LOC_ZONE_COUNT, location.getZoneCount());
        // The long rowid is narrowed to int on return. Ids stay small in practice, but a rowid
        // above Integer.MAX_VALUE would wrap.
        long i = db.insert(TABLE_NAME_LOCATION, null, values);
        db.close();
        return (int) i;
    }

    /**
     * port.getId() is stored as the per-location port_id, and the table's own id is left to
     * SQLite. No unique constraint covers the location id and port_id pair, so adding the same
     * pair twice gives two rows, and updatePort would then change both.
     */
    public void AddPort(Port port) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_PORT_ID, port.getId());
        values.put(KEY_PORT_LOCATION_ID, port.getLocationID());
        values.put(KEY_PORT_NAME, port.getName());
        // The Boolean is stored as 1 or 0. getPorts turns it back into true only when the column
        // holds 1.
        values.put(KEY_PORT_SELECTED, port.isSelected());
        values.put(KEY_PORT_STATUS, port.getStatus());
        Log.v("AddPort", port.getLocationID() + " " + port.getName());
        db.insert(TABLE_NAME_PORTS, null, values);
        db.close();
    }

    /**
     * Only id, location id and name are stored. The zone status column is left NULL.
     */
    public void addZone(Zone zone) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ZONE_ID, zone.getId());
        values.put(KEY_ZONE_LOCATION_ID, zone.getLocationID());
        values.put(KEY_ZONE_NAME, zone.getName());
        db.insert(TABLE_NAME_ZONES, null, values);
        db.close();
    }

    public void addRemotes(Remote remote) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_REMOTES_ID, remote.getId());
        values.put(KEY_REMOTES_LOCATION_ID, remote.getLocationID());
        // isSelected() is saved in the remotes_active column. getRemotes maps that column back
        // into setSelected.
        values.put(KEY_REMOTES_ACTIVE, remote.isSelected());
        values.put(KEY_REMOTES_NAME, remote.getName());
        Log.v("addRemotes", "" + remote.isSelected());
        db.insert(TABLE_NAME_REMOTES, null, values);
        db.close();
    }

    /**
     * Call numbers and SMS numbers use separate tables with the same shape. This one writes to
     * memory_call, and addMemorySMS writes to memory_sms.
     */
    public void addMemoryCall(Memory memory) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MEMORY_CALL_ID, memory.getId());
        values.put(KEY_MEMORY_CALL_LOCATION_ID, memory.getLocationID());
        values.put(KEY_MEMORY_CALL_PHONE, memory.getPhone());
        db.insert(TABLE_NAME_MEMORY_CALL, null, values);
        db.close();
    }

    /**
     * This mirrors addMemoryCall, but writes to the memory_sms table.
     */
    public void addMemorySMS(Memory memory) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MEMORY_SMS_ID, memory.getId());
        values.put(KEY_MEMORY_SMS_LOCATION_ID, memory.getLocationID());
        values.put(KEY_MEMORY_SMS_PHONE, memory.getPhone());
        db.insert(TABLE_NAME_MEMORY_SMS, null, values);
        db.close();
    }


    /**
     * The control and report Booleans are stored as 1 or 0. getMemoryAccess reads them back with a
     * comparison against 1.
     */
    public void AddMemoryAccess(MemoryAccess memoryAccess) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MEMORY_ACCESS_ID, memoryAccess.getId());
        values.put(KEY_MEMORY_ACCESS_LOCATION_ID, memoryAccess.getLocationID());
        values.put(KEY_MEMORY_ACCESS_CONTOL, memoryAccess.isControl());
        values.put(KEY_MEMORY_ACCESS_REPORT, memoryAccess.isReport());
        db.insert(TABLE_NAME_MEMORY_ACCESS, null, values);
        db.close();
    }


    /**
     * getInstaller and updateInstaller treat the installer as one row per location. Calling this
     * twice for one location adds a second row that getInstaller may skip, because it reads only
     * the first match.
     */
    public void addInstallerName(Installer installer) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_INSTALLER_LOCATION_ID, installer.getLocationID());
        values.put(KEY_INSTALLER_NAME, installer.getName());
        db.insert(TABLE_NAME_INSTALLER, null, values);
        db.close();
    }

    /**
     * The timer entry is identified by the pair of location id and timer id. updateTimerSetting
     * and removeTimerSetting use that same pair.
     */
    public void addTimeSetting(TimeSetting timeSetting) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TIMER_SETTING_ID, timeSetting.getId());
        values.put(KEY_TIMER_SETTING_LOCATION_ID, timeSetting.getLocationID());
        values.put(KEY_TIMER_SETTING_ACTION_TYPE, timeSetting.getActionType());
        values.put(KEY_TIMER_SETTING_ACTION_VALIDATION, timeSetting.getValidation());
        values.put(KEY_TIMER_SETTING_TIME, timeSetting.getTime());
        db.insert(TABLE_NAME_TIME_SETTING, null, values);
        db.close();
    }

    /**
     * The panel table has no per-item id. It is addressed only by location id in getPanelSetting
     * and updatePanelSetting.
     */
    public void addPanelSetting(PanelSetting panelSetting) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_PANEL_SETTING_LOCATION_ID, panelSetting.getLocationID());
        values.put(KEY_PANEL_SETTING_ALERT, panelSetting.isAlert());
        // getSingleAlert() goes into an INTEGER column, but getPanelSetting reads it back with
        // getString. The model must accept the string form, such as "1" or "0".
        values.put(KEY_PANEL_SETTING_SINGLE_ALERT, panelSetting.getSingleAlert());
        values.put(KEY_PANEL_SETTING_ALERT_DURATION, panelSetting.getDuration());
        db.insert(TABLE_NAME_PANEL_SETTING, null, values);
        db.close();
    }

    /**
     * Rows come back with the highest loc_id first. Since SQLite gives a new rowid one above the
     * current maximum, the most recently added location is normally at the front. An empty table
     * yields an empty list, not null.
     */
    public ArrayList<Location> getAllLocations() {
        ArrayList<Location> locationList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_LOCATION + " order by " + KEY_LOC_ID + " desc";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Location location = new Location();
                // Column indices 0 to 8 follow the CREATE order of the location table, not the
                // order of the key constants.
                location.setId(cursor.getInt(0));
                location.setName(cursor.getString(1));
                location.setPhoneNumber(cursor.getString(2));
                location.setPass(cursor.getString(3));
                location.setDeviceModel(cursor.getString(4));
                location.setSimType(cursor.getInt(5));
                location.setReport(cursor.getInt(6));
                location.setPortCount(cursor.getInt(7));
                location.setZoneCount(cursor.getInt(8));
                locationList.add(location);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return locationList;
    }

    /**
     * Returns null when no location has this id, so callers must check before use. The id is an
     * int, so joining it into the SQL text can only produce a number.
     */
    public Location getLocation(int id) {
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_LOCATION + " WHERE " + KEY_LOC_ID + "=" + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Location location = null;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            location = new Location();
            location.setId(cursor.getInt(0));
            location.setName(cursor.getString(1));
            location.setPhoneNumber(cursor.getString(2));
            location.setPass(cursor.getString(3));
            location.setDeviceModel(cursor.getString(4));
            location.setSimType(cursor.getInt(5));
            location.setReport(cursor.getInt(6));
            location.setPortCount(cursor.getInt(7));
            location.setZoneCount(cursor.getInt(8));
        }
        cursor.close();
        db.close();
        return location;
    }

    /**
     * The location id is compared as a quoted text literal. Because the column has INTEGER
     * affinity, SQLite converts '5' to 5 before comparing, so matching works. No ORDER BY is
     * given, so the row order is left to SQLite.
     */
    public ArrayList<Port> getPorts(int locationId) {
        ArrayList<Port> portList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_PORTS + " WHERE " + KEY_PORT_LOCATION_ID + " = '" + locationId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Port port = new Port();
                // Index 0, the table row id, is skipped. The Port gets the per-location port_id
                // from index 1, which is the value updatePort later matches on.
                port.setId(cursor.getInt(1));
                port.setLocationID(cursor.getInt(2));
                port.setName(cursor.getString(3));
                port.setSelected(cursor.getInt(4) == 1);
                port.setStatus(cursor.getInt(5));
                portList.add(port);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return portList;
    }

    /**
     * Returns every zone row for the location, or an empty list.
     */
    public ArrayList<Zone> getZones(int locationId) {
        ArrayList<Zone> zoneList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_ZONES + " WHERE " + KEY_ZONE_LOCATION_ID + " = '" + locationId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Zone zone = new Zone();
                zone.setId(cursor.getInt(1));
                zone.setLocationID(cursor.getInt(2));
                zone.setName(cursor.getString(3));
                // Every loaded zone is marked selected, whatever was stored. The stored
                // zone_status is not consulted.
                zone.setSelected(true);
                zoneList.add(zone);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return zoneList;
    }

    /**
     * The active flag at index 3 becomes selected only when it equals 1. A NULL reads as 0 through
     * getInt, so it yields false.
     */
    public ArrayList<Remote> getRemotes(int locationId) {
        ArrayList<Remote> remotesArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_REMOTES + " WHERE " + KEY_REMOTES_LOCATION_ID + " = '" + locationId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Remote remote = new Remote();
                remote.setId(cursor.getInt(1));
                remote.setLocationID(cursor.getInt(2));
                remote.setSelected(cursor.getInt(3) == 1);
                Log.v("getRemotes", "" + remote.isSelected());
                remote.setName(cursor.getString(4));
                remotesArrayList.add(remote);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return remotesArrayList;
    }

    /**
     * Only the first matching row is read. Null comes back when the location has no installer row.
     */
    public Installer getInstaller(int locationId) {
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_INSTALLER + " WHERE " + KEY_INSTALLER_LOCATION_ID + " = '" + locationId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Installer installer = null;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            installer = new Installer();
            installer.setLocationID(cursor.getInt(1));
            installer.setName(cursor.getString(2));
        }
        cursor.close();
        db.close();
        return installer;
    }

    /**
     * Each number is loaded with selected set to true. Its per-location id from index 1 is what
     * updateMemoryCall matches on.
     */
    public ArrayList<Memory> getMemoryCall(int locationId) {
        ArrayList<Memory> memoryCallList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_MEMORY_CALL + " WHERE " + KEY_MEMORY_CALL_LOCATION_ID + " = '" + locationId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Memory memory = new Memory();
                memory.setId(cursor.getInt(1));
                memory.setLocationID(cursor.getInt(2));
                memory.setPhone(cursor.getString(3));
                memory.setSelected(true);
                memoryCallList.add(memory);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return memoryCallList;
    }

    /**
     * This mirrors getMemoryCall for the memory_sms table, with the same column positions and the
     * same forced selection.
     */
    public ArrayList<Memory> getMemorySMS(int locationId) {
        ArrayList<Memory> memorySmsList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_MEMORY_SMS + " WHERE " + KEY_MEMORY_SMS_LOCATION_ID + " = '" + locationId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Memory memory = new Memory();
                memory.setId(cursor.getInt(1));
                memory.setLocationID(cursor.getInt(2));
                memory.setPhone(cursor.getString(3));
                memory.setSelected(true);
                memorySmsList.add(memory);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return memorySmsList;
    }

    /**
     * Control at index 3 and report at index 4 are each true only when the stored value is 1.
     */
    public ArrayList<MemoryAccess> getMemoryAccess(int locationId) {
        ArrayList<MemoryAccess> memoryAccessArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_MEMORY_ACCESS + " WHERE " + KEY_MEMORY_ACCESS_LOCATION_ID + " = '" + locationId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                MemoryAccess memoryAccess = new MemoryAccess();
                memoryAccess.setId(cursor.getInt(1));
                memoryAccess.setLocationID(cursor.getInt(2));
                memoryAccess.setControl(cursor.getInt(3) == 1);
                memoryAccess.setReport(cursor.getInt(4) == 1);
                memoryAccessArrayList.add(memoryAccess);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return memoryAccessArrayList;
    }

    /**
     * Returns all timer entries for the location, or an empty list. The time is kept as the stored
     * text, with no parsing.
     */
    public ArrayList<TimeSetting> getTimerSetting(int locationId) {
        ArrayList<TimeSetting> timeSettingArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_TIME_SETTING + " WHERE " + KEY_TIMER_SETTING_LOCATION_ID + " = '" + locationId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                TimeSetting timeSetting = new TimeSetting();
                timeSetting.setId(cursor.getInt(1));
                timeSetting.setLocationID(cursor.getInt(2));
                timeSetting.setActionType(cursor.getInt(3));
                timeSetting.setValidation(cursor.getInt(4));
                timeSetting.setTime(cursor.getString(5));
                timeSettingArrayList.add(timeSetting);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return timeSettingArrayList;
    }

    /**
     * Only the first matching row is used, and null means no panel row has been added for this
     * location. Index 1 is the location id, because this table has no separate item id column.
     */
    public PanelSetting getPanelSetting(int locationId) {
        String selectQuery = "SELECT * FROM " + TABLE_NAME_PANEL_SETTING + " WHERE " + KEY_PANEL_SETTING_LOCATION_ID + " = '" + locationId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        PanelSetting panelSetting = null;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            panelSetting = new PanelSetting();
            panelSetting.setLocationID(cursor.getInt(1));
            panelSetting.setAlert(cursor.getInt(2) == 1);
            panelSetting.setSingleAlert(cursor.getString(3));
            panelSetting.setDuration(cursor.getString(4));
        }
        cursor.close();
        db.close();
        return panelSetting;
    }

    /**
     * Rewrites every column except loc_id for the row with this id. update does not insert, so an
     * id with no row changes nothing and raises no error.
     */
    public void updateLocation(Location location) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LOC_NAME, location.getName());
        values.put(KEY_LOC_PHONE_NUMBER, location.getPhoneNumber());
        values.put(KEY_LOC_PASS, location.getPass());
        values.put(KEY_LOC_DEVICE_MODEL, location.getDeviceModel());
        values.put(KEY_LOC_SIM_TYPE, location.getSimType());
        values.put(KEY_LOC_REPORT, location.getReport());
        values.put(KEY_LOC_PORT_COUNT, location.getPortCount());
        values.put(KEY_LOC_ZONE_COUNT, location.getZoneCount());
        db.update(TABLE_NAME_LOCATION, values, KEY_LOC_ID + "='" + location.getId() + "'", null);
        db.close();
    }

    /**
     * Only the SIM type and report columns change. The name, phone, password and counts are kept.
     */
    public void updateExtraLocation(Location location) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LOC_SIM_TYPE, location.getSimType());
        values.put(KEY_LOC_REPORT, location.getReport());
        db.update(TABLE_NAME_LOCATION, values, KEY_LOC_ID + "='" + location.getId() + "'", null);
        db.close();
    }

    /**
     * Only the password column is rewritten. The rest of the location row stays as stored.
     */
    public void updateLocationPass(Location location) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LOC_PASS, location.getPass());
        db.update(TABLE_NAME_LOCATION, values, KEY_LOC_ID + "='" + location.getId() + "'", null);
        db.close();
    }

    /**
     * Matches on both location id and port_id. The same port_id under another location is left
     * untouched. port_id itself cannot be changed through this method.
     */
    public void updatePort(Port port) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_PORT_NAME, port.getName());
        values.put(KEY_PORT_SELECTED, port.isSelected());
        values.put(KEY_PORT_STATUS, port.getStatus());
        db.update(TABLE_NAME_PORTS, values, KEY_PORT_LOCATION_ID + "='" + port.getLocationID() + "' and " + KEY_PORT_ID + "='" + port.getId() + "'", null);
        db.close();
    }

    /**
     * Only the zone name is updated, for rows matching both the location id and the zone id.
     */
    public void updateZone(Zone zone) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ZONE_NAME, zone.getName());
        db.update(TABLE_NAME_ZONES, values, KEY_ZONE_LOCATION_ID + "='" + zone.getLocationID() + "' and " + KEY_ZONE_ID + "='" + zone.getId() + "'", null);
        db.close();
    }

    /**
     * Matched by location id alone, so every installer row of that location gets the same name.
     */
    public void updateInstaller(Installer installer) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_INSTALLER_NAME, installer.getName());
        db.update(TABLE_NAME_INSTALLER, values, KEY_INSTALLER_LOCATION_ID + "='" + installer.getLocationID() + "'", null);
        db.close();
    }

    /**
     * Changes the name only. The active flag is updated separately through updateRemoteActivation.
     */
    public void updateRemoteName(Remote remote) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_REMOTES_NAME, remote.getName());
        db.update(TABLE_NAME_REMOTES, values, KEY_REMOTES_LOCATION_ID + "='" + remote.getLocationID() + "' and " + KEY_REMOTES_ID + "='" + remote.getId() + "'", null);
        db.close();
    }

    /**
     * Writes the selected flag as 1 or 0 into the active column of rows matching both the location
     * id and the remote id.
     */
    public void updateRemoteActivation(Remote remote) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_REMOTES_ACTIVE, remote.isSelected());
        db.update(TABLE_NAME_REMOTES, values, KEY_REMOTES_LOCATION_ID + "='" + remote.getLocationID() + "' and " + KEY_REMOTES_ID + "='" + remote.getId() + "'", null);
        db.close();
    }

    /**
     * Changes only the stored number of the call memory slot identified by the location id and
     * memory id.
     */
    public void updateMemoryCall(Memory memory) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MEMORY_CALL_PHONE, memory.getPhone());
        db.update(TABLE_NAME_MEMORY_CALL, values, KEY_MEMORY_CALL_LOCATION_ID + "='" + memory.getLocationID() + "' and " + KEY_MEMORY_CALL_ID + "='" + memory.getId() + "'", null);
        db.close();
    }

    /**
     * This is the same as updateMemoryCall, but for the memory_sms table.
     */
    public void updateMemorySMS(Memory memory) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MEMORY_SMS_PHONE, memory.getPhone());
        db.update(TABLE_NAME_MEMORY_SMS, values, KEY_MEMORY_SMS_LOCATION_ID + "='" + memory.getLocationID() + "' and " + KEY_MEMORY_SMS_ID + "='" + memory.getId() + "'", null);
        db.close();
    }

    /**
     * Both flags are written together, so the caller must pass the current value of the flag it
     * does not mean to change.
     */
    public void updateMemoryAccess(MemoryAccess memoryAccess) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MEMORY_ACCESS_CONTOL, memoryAccess.isControl());
        values.put(KEY_MEMORY_ACCESS_REPORT, memoryAccess.isReport());
        db.update(TABLE_NAME_MEMORY_ACCESS, values, KEY_MEMORY_ACCESS_LOCATION_ID + "='" + memoryAccess.getLocationID() + "' and " + KEY_MEMORY_ACCESS_ID + "='" + memoryAccess.getId() + "'", null);
        db.close();
    }

    /**
     * The location id and timer id select the row and are not themselves changed. Action type,
     * validation and time are overwritten.
     */
    public void updateTimerSetting(TimeSetting timeSetting) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TIMER_SETTING_ACTION_TYPE, timeSetting.getActionType());
        values.put(KEY_TIMER_SETTING_ACTION_VALIDATION, timeSetting.getValidation());
        values.put(KEY_TIMER_SETTING_TIME, timeSetting.getTime());
        db.update(TABLE_NAME_TIME_SETTING, values, KEY_TIMER_SETTING_LOCATION_ID + "='" + timeSetting.getLocationID() + "' and " + KEY_TIMER_SETTING_ID + "='" + timeSetting.getId() + "'", null);
        db.close();
    }

    /**
     * Keyed only by location id. If addPanelSetting was never called for this location, nothing is
     * written.
     */
    public void updatePanelSetting(PanelSetting panelSetting) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_PANEL_SETTING_ALERT, panelSetting.isAlert());
        values.put(KEY_PANEL_SETTING_SINGLE_ALERT, panelSetting.getSingleAlert());
        values.put(KEY_PANEL_SETTING_ALERT_DURATION, panelSetting.getDuration());
        db.update(TABLE_NAME_PANEL_SETTING, values, KEY_PANEL_SETTING_LOCATION_ID + "='" + panelSetting.getLocationID() + "'", null);
        db.close();
    }

    /**
     * Removes the location row and then its rows in ten child tables, using bound arguments. The
     * order does not matter here because no foreign keys are declared. The out_sender queue is not
     * touched.
     */
    public void removeLocation(int locationId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME_LOCATION, KEY_LOC_ID + " = ?", new String[]{String.valueOf(locationId)});
        db.delete(TABLE_NAME_PORTS, KEY_PORT_LOCATION_ID + " = ?", new String[]{String.valueOf(locationId)});
        db.delete(TABLE_NAME_ZONES, KEY_ZONE_LOCATION_ID + " = ?", new String[]{String.valueOf(locationId)});
        db.delete(TABLE_NAME_REMOTES, KEY_REMOTES_LOCATION_ID + " = ?", new String[]{String.valueOf(locationId)});
        db.delete(TABLE_NAME_MEMORY_CALL, KEY_MEMORY_CALL_LOCATION_ID + " = ?", new String[]{String.valueOf(locationId)});
        db.delete(TABLE_NAME_MEMORY_SMS, KEY_MEMORY_SMS_LOCATION_ID + " = ?", new String[]{String.valueOf(locationId)});
        db.delete(TABLE_NAME_INSTALLER, KEY_INSTALLER_LOCATION_ID + " = ?", new String[]{String.valueOf(locationId)});
        db.delete(TABLE_NAME_MEMORY_ACCESS, KEY_MEMORY_ACCESS_LOCATION_ID + " = ?", new String[]{String.valueOf(locationId)});
        db.delete(TABLE_NAME_TIME_SETTING, KEY_TIMER_SETTING_LOCATION_ID + " = ?", new String[]{String.valueOf(locationId)});
        // The panel table is matched through the timer-setting column constant, which works only
        // because both constants hold the same column name.
        db.delete(TABLE_NAME_PANEL_SETTING, KEY_TIMER_SETTING_LOCATION_ID + " = ?", new String[]{String.valueOf(locationId)});
        db.close();
    }

    /**
     * Deletes only the one timer entry for this location and timer id. Other timers of the same
     * location remain.
     */
    public void removeTimerSetting(TimeSetting timeSetting) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME_TIME_SETTING, KEY_TIMER_SETTING_LOCATION_ID + " = ? and " + KEY_TIMER_SETTING_ID + " = ?",
                new String[]{String.valueOf(timeSetting.getLocationID()), String.valueOf(timeSetting.getId())});
        db.close();
    }

    /**
     * Clears every port of the location. This lets a caller re-add a fresh set with AddPort
     * without collecting duplicate pairs.
     */
    public void removePorts(int locationId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME_PORTS, KEY_PORT_LOCATION_ID + " = ?", new String[]{String.valueOf(locationId)});
        db.close();
    }

    /**
     * Empties the ten configuration tables but keeps their schema. The out_sender queue is not
     * cleared, and the database is not closed here.
     */
    public void removeAllTables() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_NAME_LOCATION);
        db.execSQL("delete from " + TABLE_NAME_PORTS);
        db.execSQL("delete from " + TABLE_NAME_ZONES);
        db.execSQL("delete from " + TABLE_NAME_REMOTES);
        db.execSQL("delete from " + TABLE_NAME_MEMORY_CALL);
        db.execSQL("delete from " + TABLE_NAME_MEMORY_SMS);
        db.execSQL("delete from " + TABLE_NAME_INSTALLER);
        db.execSQL("delete from " + TABLE_NAME_MEMORY_ACCESS);
        db.execSQL("delete from " + TABLE_NAME_TIME_SETTING);
        db.execSQL("delete from " + TABLE_NAME_PANEL_SETTING);
    }

    /**
     * getWritableDatabase opens the database again if it was closed, so this call opens it and
     * then closes it. The null check never fails for a returned instance.
     */
    public void closeDB() {
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * If the unsent row (status 0) whose id equals sms.getId() exists, the given sms overwrites it;
     * otherwise it is inserted as a new row, queued beside any other pending ones. Any exception is
     * reported as false.
     */
    public boolean addToOutSender(SmsSender sms) {

        // The query only checks whether that pending row exists. Its rows are not read.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME_OUT_SMS + " WHERE " + KEY_SMS_STATUS + " = 0 AND " + KEY_ID + " = ?", new String[]{String.valueOf(sms.getId())});
        A.L("TEST","SELECT * FROM " + TABLE_NAME_OUT_SMS + " WHERE " + KEY_SMS_STATUS + " = 0 AND " + KEY_ID + " = " + sms.getId());
        // True when a row with this id still has status 0. A row with the same id but status 1
        // does not count, so it leads to the insert branch.
        boolean pending = cursor.moveToFirst();
        cursor.close();
        // The lookup above runs outside both try blocks, so only failures in the write are
        // returned as false.
        if (pending) {
            try {
                SQLiteDatabase db = this.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put(KEY_SMS_IS_ONCE, sms.get_is_once());
                values.put(KEY_SMS_MOBILE, sms.getMobile());
                values.put(KEY_SMS_DATE_TIME, sms.getDate_time());
                values.put(KEY_SMS_STATUS, sms.getStatus());
                values.put(KEY_SMS_MESSAGE, sms.getMessage());
                values.put(KEY_SMS_MILTIME, sms.getMiltime());

                // The update is matched on id alone. The status condition used in the lookup is
                // not repeated here, and the status column is overwritten with sms.getStatus().
                db.update(TABLE_NAME_OUT_SMS, values, KEY_ID + " = ?", new String[]{String.valueOf(sms.getId())});
                db.close();
                return true;

            } catch (Exception ex) {
                return false;
            }
        } else {
            // Example: if id 7 exists only with status 1, the lookup finds nothing and this branch
            // runs. A new row is added, and sms.getId() is not used for it.
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(KEY_SMS_IS_ONCE, sms.get_is_once());
                values.put(KEY_SMS_MOBILE, sms.getMobile());
                values.put(KEY_SMS_DATE_TIME, sms.getDate_time());
                values.put(KEY_SMS_STATUS, sms.getStatus());
                values.put(KEY_SMS_MESSAGE, sms.getMessage());
                values.put(KEY_SMS_MILTIME, sms.getMiltime());
                // The id is not put into ContentValues, so SQLite assigns the next rowid. The
                // return value of insert is ignored, so a -1 failure still returns true.
                db.insert(TABLE_NAME_OUT_SMS, null, values);
                db.close();
                return true;

            } catch (Exception ex) {
                return false;
            }
        }

    }

    /**
     * Overwrites all six data columns of the row with sms.getId(). It returns true even when no
     * row has that id, because the affected count from update is not checked.
     */
    public boolean updateOutSender(SmsSender sms) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_SMS_IS_ONCE, sms.get_is_once());
            values.put(KEY_SMS_MOBILE, sms.getMobile());
            values.put(KEY_SMS_DATE_TIME, sms.getDate_time());
            values.put(KEY_SMS_STATUS, sms.getStatus());
            values.put(KEY_SMS_MESSAGE, sms.getMessage());
            values.put(KEY_SMS_MILTIME, sms.getMiltime());

            db.update(TABLE_NAME_OUT_SMS, values, KEY_ID + " = ?", new String[]{String.valueOf(sms.getId())});
            db.close();
            return true;

        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Despite the parameter name, rows are matched on exact equality of the milTime text. Any
     * pending or sent rows with that value are removed.
     */
    public void deleteByDate(String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE  FROM " + TABLE_NAME_OUT_SMS + " WHERE " + KEY_SMS_MILTIME + " = ?", new Object[]{date});
        db.close();
    }

    /**
     * Returns the pending (status 0) row with the smallest milTime, or null if none is pending.
     * milTime is TEXT, so the order is lexical: "100" sorts before "99" unless the values have
     * equal length.
     */
    public SmsSender getMyLastItem() {
        SmsSender smsSender = null;
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME_OUT_SMS + " WHERE " + KEY_SMS_STATUS + " = 0 ORDER BY " + KEY_SMS_MILTIME, null);
        A.L("TEST","SELECT * FROM " + TABLE_NAME_OUT_SMS + " WHERE " + KEY_SMS_STATUS + " = 0 ORDER BY " + KEY_SMS_MILTIME);
        // Only the first row of the sorted cursor is mapped. The later pending rows are ignored,
        // and the database stays open after the cursor closes.
        if (cursor.moveToFirst()) {
            smsSender = new SmsSender();
            smsSender.setId(cursor.getInt(CUL_SMS_ID));
            smsSender.set_is_once(cursor.getInt(CUL_SMS_IS_ONCE));
            smsSender.setMobile(cursor.getString(CUL_SMS_MOBILE));
            smsSender.setDate_time(cursor.getString(CUL_SMS_DATE_TIME));
            // status is read with getString even though the column is INTEGER, so SmsSender
            // receives text such as "0" or "1".
            smsSender.setStatus(cursor.getString(CUL_SMS_STATUS));
            smsSender.setMessage(cursor.getString(CUL_SMS_MESSAGE));
            smsSender.setMiltime(cursor.getString(CUL_SMS_MILTIME));
        }
        cursor.close();
        return smsSender;
    }

    /**
     * Returns queue rows of every status. With no ORDER BY, the order is whatever SQLite yields,
     * and an empty table gives an empty list.
     */
    public List<SmsSender> getAllSmSSender() {
        List<SmsSender> smsSenderList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NAME_OUT_SMS;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                SmsSender smsSender = new SmsSender();
                smsSender.setId(cursor.getInt(CUL_SMS_ID));
                smsSender.set_is_once(cursor.getInt(CUL_SMS_IS_ONCE));
                smsSender.setMobile(cursor.getString(CUL_SMS_MOBILE));
                smsSender.setDate_time(cursor.getString(CUL_SMS_DATE_TIME));
                smsSender.setStatus(cursor.getString(CUL_SMS_STATUS));
                smsSender.setMessage(cursor.getString(CUL_SMS_MESSAGE));
                smsSender.setMiltime(cursor.getString(CUL_SMS_MILTIME));
                smsSenderList.add(smsSender);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return smsSenderList;
    }

    /**
     * Lists pending rows (status 0), latest date_time first as text.
     */
    public List<SmsSender> getDontSendsms() {
        List<SmsSender> smsSenderList = new ArrayList<>();
        SQLiteDatabase db =
                this.getWritableDatabase();
        // date_time is TEXT, so DESC sorts by characters. The latest entry comes first only if
        // every stored value uses one fixed-width, most-significant-first format.
        String selectQuery = "SELECT * FROM " + TABLE_NAME_OUT_SMS
                + " WHERE " + KEY_SMS_STATUS + " = 0 ORDER BY " + KEY_SMS_DATE_TIME + " DESC "
               +  ";";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                SmsSender smsSender = new SmsSender();
                smsSender.setId(cursor.getInt(CUL_SMS_ID));
                smsSender.set_is_once(cursor.getInt(CUL_SMS_IS_ONCE));
                smsSender.setMobile(cursor.getString(CUL_SMS_MOBILE));
                smsSender.setDate_time(cursor.getString(CUL_SMS_DATE_TIME));
                smsSender.setStatus(cursor.getString(CUL_SMS_STATUS));
                smsSender.setMessage(cursor.getString(CUL_SMS_MESSAGE));
                smsSender.setMiltime(cursor.getString(CUL_SMS_MILTIME));
                smsSenderList.add(smsSender);
            } while (cursor.moveToNext());
        }
        // Unlike getAllSmSSender, this method closes only the cursor and leaves the database open.
        cursor.close();
        return smsSenderList;
    }

    /**
     * Lists rows with status 1, ordered by date_time text descending, the same way getDontSendsms
     * orders status 0 rows.
     */
    public List<SmsSender> getSendsms() {
        List<SmsSender> smsSenderList = new ArrayList<>();
        SQLiteDatabase db =this.getWritableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_NAME_OUT_SMS
                + " WHERE " + KEY_SMS_STATUS + " = 1 ORDER BY " + KEY_SMS_DATE_TIME + " DESC "
                +  ";";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                SmsSender smsSender = new SmsSender();
                smsSender.setId(cursor.getInt(CUL_SMS_ID));
                smsSender.set_is_once(cursor.getInt(CUL_SMS_IS_ONCE));
                smsSender.setMobile(cursor.getString(CUL_SMS_MOBILE));
                smsSender.setDate_time(cursor.getString(CUL_SMS_DATE_TIME));
                smsSender.setStatus(cursor.getString(CUL_SMS_STATUS));
                smsSender.setMessage(cursor.getString(CUL_SMS_MESSAGE));
                smsSender.setMiltime(cursor.getString(CUL_SMS_MILTIME));
                smsSenderList.add(smsSender);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return smsSenderList;
    }

    /**
     * Changes only the status of the row with this id. For example, updateSendSmsStatus(12, 1)
     * moves row 12 out of getDontSendsms and getMyLastItem and into getSendsms.
     */
    public void updateSendSmsStatus(int id, int sta) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SMS_STATUS, sta);
        db.update(TABLE_NAME_OUT_SMS, values, KEY_ID + " = ? ", new String[]{String.valueOf(id)});
        db.close();
        A.L("TEST","SMS UPDATE " +id);
    }

    /**
     * Counts every queue row, pending and sent alike, by loading them all and taking the cursor
     * size.
     */
    public int SmsSendCount() {
        int count = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(" SELECT * FROM " + TABLE_NAME_OUT_SMS, null);
            count = c.getCount();
            c.close();
            db.close();
        } catch (Exception ex) {
            // The message is fetched and discarded. On any exception, the method returns the count
            // reached so far, which is 0 unless the failure came after getCount.
            ex.getMessage();
        }
        return count;
    }

    /**
     * Deletes the queue row with this row id. The database is left open.
     */
    public void deleteSendSmsById(int id) {
        // The int id is wrapped in quotes in the SQL text. The INTEGER affinity of id turns it
        // back into a number for the comparison, so matching is unaffected.
        this.getWritableDatabase().execSQL("DELETE FROM " + TABLE_NAME_OUT_SMS + " WHERE " + KEY_ID + "= '" + id + "'");
    }
}
