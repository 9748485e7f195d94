package com.norvelin.life_pro_a.Activity.Activity.utils;

import com.norvelin.life_pro_a.Activity.Activity.model.Location;

/**
 * The place every screen works on, and the panel command templates. Each template is filled by
 * String.format: the panel password first, then the values the command carries.
 */
public class ConstantsValue {

    /**
     * Set when a place is restored, chosen, saved or reset; null while no place is selected.
     */
    public static Location selectedLocation;

    /**
     * For example, password 1234 gives "*1234**30".
     */
    public static String codeGetDeviceReport = "*%s**30";
    public static String codeMemoryAccessReport = "*%s**31";
    /**
     * Takes one value after the password.
     */
    public static String codeMemoryAccessSend = "*%s**31*%s";
    public static String codeMemorySMSReport = "*%s**32";
    /**
     * Ten values after the password, one per memory slot 1 to 10, joined by "!".
     */
    public static String codeMemorySMSSend = "*%s**32*%s!%s!%s!%s!%s!%s!%s!%s!%s!%s";
    public static String codeMemoryCallReport = "*%s**33";
    public static String codeMemoryCallSend = "*%s**33*%s!%s!%s!%s!%s!%s!%s!%s!%s!%s";
    public static String codeZonesReport1to5 = "*%s**34";
    /**
     * Five names, for zones 1 to 5.
     */
    public static String codeZonesNameSend1to5 = "*%s**34*%s!%s!%s!%s!%s";
    public static String codeZonesReport6to8 = "*%s**35";
    /**
     * Three names, for zones 6 to 8.
     */
    public static String codeZonesNameSend6to8 = "*%s**35*%s!%s!%s";
    public static String codeRemoteReport1to4 = "*%s**36";
    /**
     * Four names, for remotes 1 to 4.
     */
    public static String codeRemoteNameSend1to4 = "*%s**36*%s!%s!%s!%s";
    public static String codeRemoteReport5to8 = "*%s**37";
    /**
     * Four names, for remotes 5 to 8.
     */
    public static String codeRemoteNameSend5to8 = "*%s**37*%s!%s!%s!%s";
    public static String codeReportInstallerName = "*%s**38";
    public static String codeSendInstallerName = "*%s**38*%s";
    public static String getCodeZone = "*%s**39";
    public static String codePanelSettingSendAll = "*%s**40*%s";
    public static String codePanelSettingSend1 = "*%s**41*%s";
    public static String codePanelSettingSend2 = "*%s**42*%s";
    public static String codePanelSettingSend3 = "*%s**43*%s";
    public static String codePanelSettingSend4 = "*%s**44*%s";
    public static String codeSendIrritation1 = "*%s**45*%s";
    /**
     * Takes only the password.
     */
    public static String codeRemoveTimerSetting2Send = "*%s**46";
}
