/*
 * Runs the whole start against a local SettingServer: StartApp.launch downloads and launches
 * again, then each row of the new list is checked for its name, icon and ad slot, and the install
 * button is checked on one row. Icons arrive after the rows are laid out, so the test waits for
 * them first.
 */
package com.evsano.photoeffecteditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evsano.photoeffecteditor.Utils.CommonUtilities;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import settingserver.SettingServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes a free port, and SettingUrl is pointed at it so DownloadService fetches
        // from this server.
        server = SettingServer.start(0);
        CommonUtilities.SettingUrl = "http://localhost:" + server.getAddress().getPort() + "/appsetting?";
    }

    @After
    public void stopServer() {
        // The zero means no delay for open exchanges before the server stops.
        server.stop(0);
    }

    static int iconWidth(View row) {
        Drawable icon = ((ImageView) row.findViewById(R.id.AppIcon)).getDrawable();
        // Gives 0 when there is no drawable yet or it isn't a BitmapDrawable, so the wait keeps
        // polling until a bitmap is set.
        return icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap().getWidth() : 0;
    }

    @Test
    public void nextLaunchListsThisAccountsAppsWithIconsAdOnThirdRowAndInstallOpensStore() {
        ListView list = StartApp.launch();
        // populateItems lays out the rows so that getChildAt can reach them.
        shadowOf(list).populateItems();
        String[] names = {"Collage Maker", "Selfie Camera", "Sticker Pack", "Video Editor"};
        assertEquals(names.length, list.getChildCount());
        StartApp.waitFor(() -> {
            for (int i = 0; i < names.length; i++) {
                if (iconWidth(list.getChildAt(i)) != 64) {
                    return false;
                }
            }
            return true;
        });
        for (int i = 0; i < names.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.AppName)).getText().toString());
            assertEquals(64, iconWidth(row));
            // Only the third row, index 2, shows its ad container.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.adViewContainer).getVisibility());
        }

        // Row 1 is Selfie Camera, so its install button must open the market URL with that
        // package.
        list.getChildAt(1).findViewById(R.id.btn_install).performClick();
        Intent market = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.selfiecamera", market.getDataString());
    }
}
