/*
 * Drives DownloadService against a local SettingServer and checks what it leaves in the store and
 * in AppPrefs. The tests expect six apps, three trending and four for this account's DAID. A
 * repeat download adds nothing, and an unreachable server leaves both the store and the last AMID
 * empty.
 */
package com.evsano.photoeffecteditor.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evsano.photoeffecteditor.StartApp;
import com.evsano.photoeffecteditor.Utils.AppPrefs;
import com.evsano.photoeffecteditor.Utils.CommonUtilities;
import com.evsano.photoeffecteditor.adapter.DatabaseAdapter;
import com.evsano.photoeffecteditor.bean.AppDataBeans;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import settingserver.SettingServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own store handle on the
     * application context.
     */
    Context context = RuntimeEnvironment.getApplication();
    DatabaseAdapter store = new DatabaseAdapter(context);
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = SettingServer.start(0);
        CommonUtilities.SettingUrl = "http://localhost:" + server.getAddress().getPort() + "/appsetting?";
        // The store has to exist before the service writes to it and before the reads below.
        store.createDatabase();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    void download() {
        // Only create() is called, so the download starts from onCreate, and the wait ends once
        // the service stops itself or after about ten seconds.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        StartApp.waitFor(() -> shadowOf(service).isStoppedBySelf());
        // Checked again because waitFor returns quietly on timeout.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void downloadStoresAppsTrendingAndLastAmidThenAsksOnlyForNewer() {
        download();
        assertEquals(6, store.getAppMasterSize());
        assertEquals(3, store.getTodayAppData().size());
        // Saves the AMID of the last row in the sorted reply, which is the highest, 6.
        assertEquals("6", new AppPrefs(context).getLastAMID());

        // The second run sends amid=6 and gets no newer rows, while trending stays at three even
        // though the server sends it again.
        download();
        assertEquals(6, store.getAppMasterSize());
        assertEquals(3, store.getTodayAppData().size());
    }

    @Test
    public void readsGiveThisAccountsAppsTheTrendingAppsAndTheCount() {
        download();
        List<String> mine = new ArrayList<>();
        for (AppDataBeans app : store.getAppdata()) {
            assertEquals(CommonUtilities.DAID, app.getDAID());
            mine.add(app.getAMID() + " " + app.getPackageName() + " " + app.getAppName());
        }
        // Only AMIDs 1, 3, 4 and 6 carry DAID 1, and they come in AMID order.
        assertEquals(Arrays.asList("1 com.example.collagemaker Collage Maker",
                "3 com.example.selfiecamera Selfie Camera", "4 com.example.stickers Sticker Pack",
                "6 com.example.videoeditor Video Editor"), mine);
        List<String> trending = new ArrayList<>();
        for (AppDataBeans app : store.getTodayAppData()) {
            trending.add(app.getAMID());
        }
        assertEquals(Arrays.asList("3", "5", "6"), trending);
        assertEquals(6, store.getAppMasterSize());
    }

    @Test
    public void unreachableServerLeavesStoreAndLastAmidEmpty() throws Exception {
        // With the server stopped the connection fails, and the one-second sleep gives the
        // service's attempt time to end before the main looper is drained.
        server.stop(0);
        Robolectric.buildService(DownloadService.class).create();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, store.getAppMasterSize());
        assertEquals("", new AppPrefs(context).getLastAMID());
    }
}
