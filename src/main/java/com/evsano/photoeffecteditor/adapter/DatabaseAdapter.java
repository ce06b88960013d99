/*
 * Stores and reads app records in a private on-device SQLite database with two tables: AppMaster
 * holds one row per app, and TodayTrandingMaster holds only ids that mark some of those apps. Each
 * method opens the database through the shared Context, runs its statements, and closes it in
 * finally, so no connection stays open between calls. createDatabase must run before the read
 * methods; otherwise their queries throw, the exception is printed, and they return 0 or an empty
 * list. Rows become AppDataBeans by column position.
 */
package com.evsano.photoeffecteditor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evsano.photoeffecteditor.Utils.CommonUtilities;
import com.evsano.photoeffecteditor.bean.AppDataBeans;

import java.util.ArrayList;

public class DatabaseAdapter {
    public static String DATABASE_NAME = "Shayari.db";
    public String TAG = DatabaseAdapter.class.getSimpleName();

    /**
     * Static, so every instance shares it; it only holds the handle for the call in progress,
     * since each method reopens and closes it.
     */
    static SQLiteDatabase myDatabase;
    /**
     * Static, so each new DatabaseAdapter replaces the Context that every instance uses.
     */
    private static Context context;

    /**
     * Column order AMID, DAID, PackageName, AppName, IconPath, FullScreenPath, Category, Status is
     * what the cursor indexes 0 to 7 rely on. IF NOT EXISTS lets createDatabase run on every start
     * without dropping rows.
     */
    private static final String CREATE_AppMaster = "CREATE TABLE IF NOT EXISTS AppMaster(AMID INTEGER, DAID INTEGER ,PackageName Text, AppName Text, IconPath Text, FullScreenPath Text, Category Text, Status Text);";
    /**
     * A row whose AMID matches an AppMaster row puts that app in getTodayAppData's result.
     */
    private static final String CREATE_TodayTrandingMaster = "CREATE TABLE IF NOT EXISTS TodayTrandingMaster(TTID INTEGER, AMID INTEGER);";

    public DatabaseAdapter(Context context) {
        this.context = context;
    }

    public void createDatabase() {
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            Log.e(TAG, "Step 1");

            myDatabase.execSQL(CREATE_AppMaster);
            myDatabase.execSQL(CREATE_TodayTrandingMaster);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success or failure, so the handle is closed before returning.
            myDatabase.close();
        }
    }

    /**
     * Counts all AppMaster rows whatever their DAID, by fetching every row and reading the
     * cursor's count.
     */
    public int getAppMasterSize() {
        int counter = 0;
        try {
            String query = "SELECT * FROM AppMaster";
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, null);

            counter = resultset.getCount();
            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return counter;
    }

    public ArrayList<AppDataBeans> getAppdata() {
        ArrayList<AppDataBeans> appDataBeanses = new ArrayList<>();
        try {
            // Only records whose DAID equals CommonUtilities.DAID are returned.
            String query = "SELECT * FROM AppMaster WHERE DAID=" + CommonUtilities.DAID;
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, null);

            while(resultset.moveToNext()){
                // Indexes 0 to 7 follow the constructor's parameter order. getString returns
                // INTEGER columns as text, so AMID 5 becomes "5". TTID is never set here and stays
                // null.
                appDataBeanses.add(new AppDataBeans(
                resultset.getString(0),
                resultset.getString(1),
                resultset.getString(2),
                resultset.getString(3),
                resultset.getString(4),
                resultset.getString(5),
                resultset.getString(6),
                resultset.getString(7)));
            }

            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return appDataBeanses;
    }

    public ArrayList<AppDataBeans> getTodayAppData() {
        ArrayList<AppDataBeans> appDataBeanses = new ArrayList<>();
        try {
            // a.* keeps only the eight AppMaster columns, so the same positional mapping works. If
            // one AMID appears twice in TodayTrandingMaster, that app appears twice in the list.
            String query = "SELECT a.* FROM AppMaster a, TodayTrandingMaster t WHERE a.AMID=t.AMID";
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, null);

            while(resultset.moveToNext()){
                appDataBeanses.add(new AppDataBeans(resultset.getString(0),
                        resultset.getString(1),
                        resultset.getString(2),
                        resultset.getString(3),
                        resultset.getString(4),
                        resultset.getString(5),
                        resultset.getString(6),
                        resultset.getString(7)));
            }

            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return appDataBeanses;
    }
}
