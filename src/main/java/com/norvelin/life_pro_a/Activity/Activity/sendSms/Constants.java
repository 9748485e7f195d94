/*
 * Holds shared string keys, grouped by prefix: SH_ keys for theme, font and premium settings,
 * style keys for colors, and PUT_ keys for link, message and item data.
 */
package com.norvelin.life_pro_a.Activity.Activity.sendSms;

public class Constants {

    public static final String SH_THEM = "them";
    public static final String SH_ISPRIMIUM = "isPrimium";
    public static final String SH_FONTNAME = "fontName";
    public static final String SH_FONTNAMEPOSITION = "fontNamePosition";
    public static final String SH_FONTSIZE = "fontSize";
    public static final String SH_THEMPOSITION = "themPosition";

    /**
     * Unlike the SH_ and PUT_ keys, these four are not final, so any code can reassign them at
     * runtime.
     */
    public static String TOOLBARCOLOR = "toolbarColor";
    public static String STYLE = "style";
    public static String ITEMBACKGROUNDCOLOR = "itemBackgroundColor";
    public static String TEXTCOLOR = "textColor";


    public static final String PUT_LINK = "Link";
    public static final String PUT_MESSAGE = "message";
    public static final String PUT_TITLE = "title";
    public static final String PUT_ISFAV = "isfav";
    public static final String PUT_ID = "id";
    public static final String PUT_IMGSHOWLINK = "imgShowLink";


}
