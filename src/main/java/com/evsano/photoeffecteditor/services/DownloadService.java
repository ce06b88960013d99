/*
 * Fetches app-setting data from a remote endpoint with Volley when the service starts, copies it
 * into the local SQLite database, then stops itself. The GET response and its two success flags
 * are kept in fields. startDecodingAppSettingData then walks a fixed sequence: AppMaster first,
 * then TodayTrandingMaster, skipping any stage whose flag is not "1". Each stage runs its inserts
 * in a DecodeAppSettingData background task, whose onPostExecute moves to the next stage or calls
 * stopSelf. The last AMID saved in AppPrefs is sent with the next request.
 */
package com.evsano.photoeffecteditor.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evsano.photoeffecteditor.Utils.AppPrefs;
import com.evsano.photoeffecteditor.Utils.CommonUtilities;
import com.evsano.photoeffecteditor.Utils.ConnectionDetector;
import com.evsano.photoeffecteditor.adapter.DatabaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadService extends Service {

  /**
   * Tag attached to the request so it can be identified in the queue, for example to cancel it by
   * tag.
   */
  private static final String TAG_REQUEST = "MY_TAG";

  private RequestQueue mVolleyQueue;
  DatabaseAdapter objDb;

  JsonObjectRequest jsonObjRequest;
  JSONArray jsonArrayDirectories;

  JSONArray jsonArrayBackgrounds, jsonArrayGradiants, jsonArrayPatterns, jsonArrayStickers,
      jsonArrayTextures;
  AsyncTask<Void, Void, Void> mRegisterTask;
  SQLiteDatabase myDatabase;
  AppPrefs objPref;
  JSONArray jsonAppData;
  public String CurveMastersuccess = "1";
  String TodayTrandingSuccess;
  JSONObject responseAppData;
  String AppDataSuccess;

  JSONArray jsonTrandingData;
  public static String name = "";
  public static String email = "";
  ConnectionDetector cd;

  /**
   * Prefs, database adapter and queue must exist before getAppSettingData runs, because the
   * request reads objPref and is added to mVolleyQueue.
   */
  @Override public void onCreate() {
    super.onCreate();
    Log.e("Service", "Created");
    objPref = new AppPrefs(DownloadService.this);
    objDb = new DatabaseAdapter(this);
    mVolleyQueue = Volley.newRequestQueue(this);
    getAppSettingData();
  }

  /**
   * Returns null, so no client can bind, but each bind attempt still starts another fetch.
   */
  @Nullable @Override public IBinder onBind(Intent intent) {
    Log.e("Service", "Bind");
    getAppSettingData();
    return null;
  }

  @Override public void onDestroy() {
    Log.e("Service", "Destroyed");
    super.onDestroy();
    stopSelf();
  }

  private void getAppSettingData() {
    String url = CommonUtilities.SettingUrl;
    // Ask only for app entries newer than the last stored AMID
    if (!objPref.getLastAMID().equals("") && !objPref.getLastAMID().equals(" ")) {
      // For a stored AMID of "42" this appends "amid=42", and the text is added to SettingUrl
      // as-is with no separator inserted.
      url += "amid=" + objPref.getLastAMID();
    } else {
      // An empty or single-space value means no AMID is stored yet, so amid=0 is sent.
      url += "amid=0";
    }
    Uri.Builder builder = Uri.parse(url).buildUpon();
    Log.e("URl ", url);
    jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
        new Response.Listener<JSONObject>() {
          @Override public void onResponse(JSONObject response) {
            try {
              // The response and both flags are stored in fields because
              // startDecodingAppSettingData and the background task read them after this callback
              // has returned.
              responseAppData = response;
              AppDataSuccess = responseAppData.getString("AppDataSuccess");
              TodayTrandingSuccess = responseAppData.getString("TodayTrandingSuccess");
              startDecodingAppSettingData("AppMaster");
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        // Every branch is empty, so no error type leads to a retry, a log entry or a stopSelf
        // call.
        if (error instanceof NetworkError) {
        } else if (error instanceof ServerError) {
        } else if (error instanceof AuthFailureError) {
        } else if (error instanceof ParseError) {
        } else if (error instanceof NoConnectionError) {
        } else if (error instanceof TimeoutError) {
        }
      }
    });
    // Each attempt has a 30000 ms timeout, with Volley's default retry count and backoff
    // multiplier.
    jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    jsonObjRequest.setTag(TAG_REQUEST);
    mVolleyQueue.add(jsonObjRequest);
  }

  /**
   * Runs one stage of the chain. AppMaster with flag "1" starts a task; otherwise control passes
   * straight to TodayTrandingMaster. If that flag is not "1", or the type is unknown, the service
   * stops. It reads fields set in onResponse, so it only works after a response has arrived.
   */
  public void startDecodingAppSettingData(String type) {
    try {
      if (type.equalsIgnoreCase("AppMaster")) {
        if (AppDataSuccess.equals("1")) {
          jsonAppData = responseAppData.getJSONArray("AppMaster");
          new DecodeAppSettingData(jsonAppData, type).execute();
        } else {
          startDecodingAppSettingData("TodayTrandingMaster");
        }
      } else if (type.equalsIgnoreCase("TodayTrandingMaster")) {
        if (TodayTrandingSuccess.equals("1")) {
          jsonTrandingData = responseAppData.getJSONArray("TodayTrandingMaster");
          new DecodeAppSettingData(jsonTrandingData, type).execute();
        } else {
          stopSelf();
        }
      } else {
        stopSelf();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs one stage's inserts off the main thread: jsonArr holds that stage's rows and type picks
   * the table and the step that follows.
   */
  public class DecodeAppSettingData extends AsyncTask<Object, Integer, String> {
    JSONArray jsonArr;
    String type;

    public DecodeAppSettingData(JSONArray response, String type) {
      jsonArr = response;
      this.type = type;
    }

    @Override protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override protected String doInBackground(Object... params) {
      try {
        // The database is opened by the adapter's name on every run and closed in the finally
        // block.
        myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        if (type.equalsIgnoreCase("AppMaster")) {
          if (AppDataSuccess.equals("1")) {
            String InsertAppMasterQuery = "INSERT INTO AppMaster(AMID, DAID, PackageName, AppName, IconPath, "
                + "FullScreenPath, Category, Status) VALUES (?,?,?,?,?,?,?,?);";
            SQLiteStatement InsertAppMasterStatement = myDatabase.compileStatement(InsertAppMasterQuery);
            // The transaction opened here is committed only by the setTransactionSuccessful and
            // endTransaction calls after the branch, so every row in the batch lands in one
            // commit.
            myDatabase.beginTransaction();
            try {
              for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject jObj = jsonArr.getJSONObject(i);
                // One compiled statement is reused for every row, and clearing its bindings resets
                // it before the next row's eight values are bound.
                InsertAppMasterStatement.clearBindings();
                InsertAppMasterStatement.bindString(1, jObj.getString("AMID"));
                InsertAppMasterStatement.bindString(2, jObj.getString("DAID"));
                InsertAppMasterStatement.bindString(3, jObj.getString("PackageName"));
                InsertAppMasterStatement.bindString(4, jObj.getString("AppName"));
                InsertAppMasterStatement.bindString(5, jObj.getString("IconPath"));
                InsertAppMasterStatement.bindString(6, jObj.getString("FullScreenPath"));
                InsertAppMasterStatement.bindString(7, jObj.getString("Category"));
                InsertAppMasterStatement.bindString(8, jObj.getString("Status"));
                InsertAppMasterStatement.execute();
              }
              // The AMID of the final array entry becomes the next request's amid parameter; for
              // entries with AMIDs 5, 6 and 7 the value 7 is stored.
              JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
              objPref.setLastAMID(jObj.getString("AMID"));
              Log.e("AMID ", " :: " + objPref.getLastAMID());
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        } else if (type.equalsIgnoreCase("TodayTrandingMaster")) {
          if (TodayTrandingSuccess.equals("1")) {
            // WHERE 1 matches every row, so the whole trending table is cleared. Because this runs
            // in the same transaction as the inserts, it is replaced in one commit.
            String DeleteData = "DELETE FROM TodayTrandingMaster WHERE 1";
            SQLiteStatement DeleteDataStatement = myDatabase.compileStatement(DeleteData);

            String InsertTodayTrandingMasterQuery =
                "INSERT INTO TodayTrandingMaster(TTID, AMID) VALUES (?,?);";
            SQLiteStatement InsertTodayTrandingMasterStatement = myDatabase.compileStatement(InsertTodayTrandingMasterQuery);

            myDatabase.beginTransaction();
            try {
              DeleteDataStatement.clearBindings();
              DeleteDataStatement.execute();
              for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject jObj = jsonArr.getJSONObject(i);
                InsertTodayTrandingMasterStatement.clearBindings();
                InsertTodayTrandingMasterStatement.bindString(1, jObj.getString("TTID"));
                InsertTodayTrandingMasterStatement.bindString(2, jObj.getString("AMID"));
                InsertTodayTrandingMasterStatement.execute();
              }
              jsonArr.getJSONObject(jsonArr.length() - 1);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
        myDatabase.setTransactionSuccessful();
        myDatabase.endTransaction();
      } catch (Exception e) {
        e.printStackTrace();
        System.gc();
      } finally {
        Log.e("Insert ", "Success");
        myDatabase.close();
      }
      return null;
    }

    /**
     * Runs on the main thread after the task finishes and continues the chain: after AppMaster it
     * starts the trending stage, otherwise it stops the service.
     */
    @Override protected void onPostExecute(String result) {
      super.onPostExecute(result);
      if (type.equalsIgnoreCase("AppMaster")) {
        startDecodingAppSettingData("TodayTrandingMaster");
      } else if (type.equalsIgnoreCase("TodayTrandingMaster")) {
        stopSelf();
      } else {
        stopSelf();
      }
    }
  }
}
