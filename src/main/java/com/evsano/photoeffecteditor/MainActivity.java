/*
 * On create, sets up the store, starts DownloadService and lists this account's stored apps in the
 * list view. The list is filled from what the store holds at that moment, so StartApp.launch reads
 * a second launch to see what the service downloaded.
 */
package com.evsano.photoeffecteditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.evsano.photoeffecteditor.adapter.DatabaseAdapter;
import com.evsano.photoeffecteditor.adapter.SettingAdapter;
import com.evsano.photoeffecteditor.services.DownloadService;

/**
 * Launcher: creates the store, starts the download and lists this account's stored apps.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DatabaseAdapter adapter = new DatabaseAdapter(this);
        // The store is created before the read below and before the service that writes into it
        // starts.
        adapter.createDatabase();
        startService(new Intent(this, DownloadService.class));
        ((ListView) findViewById(R.id.listView)).setAdapter(
                new SettingAdapter(this, R.layout.setting_item, adapter.getAppdata()));
    }
}
