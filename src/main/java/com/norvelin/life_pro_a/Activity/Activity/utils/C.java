/*
 * Holds string constants that other classes refer to by name instead of repeating the literal
 * values.
 */
package com.norvelin.life_pro_a.Activity.Activity.utils;

/**
 * Each static final String here is initialized from a literal, so it is a compile-time constant
 * that javac copies into the classes using it; after changing a value, rebuild those classes too.
 */
public class C {

    public static final String SH_H2 = "sh_H2";
    public static final String CONNECTION = "connection";
    public static final String WIFI = "Wifi";
    public static final String SMS = "SMS";
    public static final String BLUETOOTH = "Bluetooth";
    public static final String SH_MESSAGE_1_ONSYSTEM = "sh_message1OnSystem";
    public static final String SH_MESSAGE_2_ONSYSTEM = "sh_message2OnSystem";
    /**
     * The value has no sh_ prefix, unlike most SH_ constants, so don't assume the value from the
     * prefix.
     */
    public static final String SH_ISWITCH_1_ON = "isSwitch1On";
    public static final String SH_ISWITCH_2_ON = "isSwitch2On";
    public static final String SH_ONCE_1 = "sh_once1";
    public static final String SH_ONCE_2 = "sh_once2";
    public static final String SH_SHOWNOTIFICATION = "showNotification";
    /**
     * Refer to this constant as PNONESMS, as spelled; its value is sh_phoneSms.
     */
    public static final String PNONESMS = "sh_phoneSms";
    public static final String SH_MESSAGE1 = "sh_message1";
    public static final String SH_MESSAGE2 = "sh_message2";
    public static final String SH_HOUR = "hour";
    /**
     * The value, milSecond, doesn't follow the constant's name.
     */
    public static final String SH_MILTIME = "milSecond";
    public static final String SH_MINUTE = "minute";
    public static final String SH_H1 = "sh_H1";
    public static final String SH_M1 = "sh_M1";
    public static final String SH_M2 = "sh_M2";
    public static final String ISFIRSTONE = "isFirstOne";
    public static final String MAINPASS = "mainPass";
}
