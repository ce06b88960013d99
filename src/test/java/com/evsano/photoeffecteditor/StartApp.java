package com.evsano.photoeffecteditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.evsano.photoeffecteditor.bean.AppDataBeans;
import com.evsano.photoeffecteditor.services.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The app's start under Robolectric, its host here: launches MainActivity, runs the DownloadService
 * that it started against CommonUtilities.SettingUrl, launches MainActivity again and prints its list.
 * Not a test (surefire skips the name): run it as the README says, with the stand-in in stubs/ up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        ListView list = launch();
        for (int i = 0; i < list.getCount(); i++) {
            AppDataBeans app = (AppDataBeans) list.getItemAtPosition(i);
            System.out.println(app.getAppName() + "  " + app.getPackageName() + "  " + app.getIconPath());
        }
        // An empty list usually means the download failed, so the message points at the server.
        assertTrue("no apps listed: is the settings server up?", list.getCount() > 0);
    }

    /**
     * The first launch fills the store through the service it starts, built as Android would;
     * returns the list that the next launch shows.
     */
    static ListView launch() {
        // Robolectric records startService but does not run the service, so the service is built
        // from the recorded intent.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        DownloadService service = Robolectric.buildService(DownloadService.class,
                shadowOf(first).getNextStartedService()).create().get();
        // The service stops itself once the download is done. If it never does, waitFor returns
        // after about ten seconds.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // A fresh activity reads the store that the service filled; the first activity's list
        // predates the download.
        return Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.listView);
    }

    /** Runs the main looper, with the clock, until done or about ten seconds have passed. */
    public static void waitFor(BooleanSupplier done) {
        // Runs up to 200 rounds. Each round advances the looper clock 50 ms and sleeps 50 ms of
        // real time, so background threads progress too: about ten seconds in all.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // BooleanSupplier callers declare no checked exceptions, so the interrupt is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }
}
