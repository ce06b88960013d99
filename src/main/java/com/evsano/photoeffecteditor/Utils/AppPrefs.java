package com.evsano.photoeffecteditor.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in SharedPreferences, so they outlive the service that sets them.
 */
public class AppPrefs {
    SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    public String getLastAMID() {
        // Stays "" until a download records an id; DownloadServiceTest expects "" after an
        // unreachable server.
        return prefs.getString("LastAMID", "");
    }

    public void setLastAMID(String LastAMID) {
        // commit() writes before it returns, so the id is saved even if the service stops right
        // after.
        prefs.edit().putString("LastAMID", LastAMID).commit();
    }
}
