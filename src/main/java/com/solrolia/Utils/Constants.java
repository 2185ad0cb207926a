/*
 * Holds app-wide constants: a contact email, an admin phone number, the text used when sharing the
 * app, and the history database's file name and version.
 */
package com.solrolia.Utils;

public class Constants {
    public static final String ASWDCEmailAddress = "contact@mail.example";
    public static String AdminMobileNo = "+910000000000";
    public static final String SHARE_MESSAGE = "I just downloaded an app Steam Table to calculate energy contain in water and steam. You can also download it from Play Store.\nhttp://link.example/app";

    public static String dbName = "SteamTableHistory2.db";
    public static int dbVersion = 2;
}
