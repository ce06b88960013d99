package com.evsano.photoeffecteditor.Utils;

/**
 * Both fields are mutable statics because tests point SettingUrl at a local server on a free port.
 */
public class CommonUtilities {
    /**
     * This account's id; DatabaseAdapter.getAppdata concatenates it into its SQL.
     */
    public static String DAID = "1";
    /**
     * The settings server's address up to its query; DownloadService appends "amid=N".
     */
    public static String SettingUrl = "http://localhost:8080/appsetting?";
}
