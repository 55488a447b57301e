/*
 * Drives SplashActivity under Robolectric through three start outcomes and checks what each leaves
 * behind: files under the external files directory, seeded Room rows, started activities, a toast,
 * logs and shared preferences. nextActivity and value connect the test thread to the app's
 * background work: each pumps the main looper in bounded rounds and sleeps, so work done off the
 * main thread can post its results. value is also imported by DataRulesTest. Writes run on a
 * separate thread that is joined before the next read, so the read sees them.
 */
package com.rallevex.ledbanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.config.AdsInstance;
import app.config2.ApplicationComponent;
import app.template.data.Template;
import app.text.data.TextItem;
import com.rallevex.ledbanner.data.AppDatabase;
import com.rallevex.ledbanner.ui.activity.SplashActivity;
import com.rallevex.ledbanner.ui.activity.main.MainActivity;

/** The first start: SplashActivity unzips resource.zip, seeds the database once, and opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /** Runs the main looper (and so the app's background work's results) until the splash starts an activity. */
    static Intent nextActivity(App app) throws InterruptedException {
        // Polls at most 200 rounds, each adding 50 ms of looper time and 25 ms of real sleep, so
        // about 5 s of wall time. It returns null if nothing was started, and callers then fail on
        // getComponent.
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            // idleFor advances the paused looper's clock, so delayed splash posts come due. idle
            // alone would only run tasks that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // getNextStartedActivity removes the intent from the shadow's queue, so a later call
            // sees only activities started after it.
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) Thread.sleep(25);
        }
        return next;
    }

    /** The current value of a Room LiveData (its query runs off the main thread). */
    public static <T> T value(LiveData<T> live) throws InterruptedException {
        // A no-op observer makes the LiveData active. Room runs the query only while an observer
        // is active.
        Observer<T> o = v -> { };
        live.observeForever(o);
        // Loops while the value is null, so a query that yields no row spins all 200 rounds (about
        // 2 s) and then returns null.
        for (int i = 0; i < 200 && live.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Removes the observer so it does not keep the LiveData active into later reads.
        live.removeObserver(o);
        return live.getValue();
    }

    @Test
    public void firstStartUnzipsAndSeedsOnce() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextActivity(app);
        // The splash must hand over to MainActivity and finish itself in the same start.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        File ext = app.getExternalFilesDir(null);
        // length() is 0 for a missing file, so these checks also prove that the font and the video
        // were unzipped.
        assertTrue(new File(ext, "font/xiangsu.ttf").length() > 0);
        File video = new File(ext, "template/10.mp4");
        assertTrue(video.length() > 0);

        AppDatabase db = ((ApplicationComponent) app.generatedComponent()).getDatabase();
        // Row 0 must equal a freshly built TextItem, so the seed writes the default values.
        assertEquals(new TextItem(), value(db.textDao().getById(0)));
        List<Template> templates = value(db.templateDao().getAll());
        assertEquals(6, templates.size());
        for (int i = 0; i < 6; i++) {   // newest first
            // The list is in descending id order: index 0 holds id 6 and index 5 holds id 1. Each
            // template's content equals its id.
            assertEquals(6 - i, templates.get(i).getId());
            assertEquals(6 - i, templates.get(i).getContent());
        }
        // Index 5 is template 1 and index 3 is template 3, so these pin single fields of known
        // seeded templates.
        assertEquals(-200, templates.get(5).getOffset());
        assertEquals(88, templates.get(5).getConfig().getTextColor());
        assertEquals(5, templates.get(3).getConfig().getBackground());

        // The user's text changes; a second start neither unzips nor reseeds.
        TextItem typed = new TextItem("HELLO", new TextItem().getConfig(), 0);
        // The update runs on a joined thread, so row 0 already holds "HELLO" before the second
        // splash starts.
        Thread writer = new Thread(() -> db.textDao().update(typed));
        writer.start();
        writer.join();
        // Deleting an unzipped file makes a second unzip detectable, because it would recreate the
        // file.
        assertTrue(video.delete());
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextActivity(app).getComponent().getClassName());
        assertFalse(video.exists());
        assertEquals("HELLO", value(db.textDao().getById(0)).getContent());
        assertEquals(6, value(db.templateDao().getAll()).size());
    }

    @Test
    public void privacyAcceptedStartsAdsAndOpensMainThroughLaunchInterstitial() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before the splash is built.
        app.getSharedPreferences("ledbanner", 0).edit().putBoolean("privacy_policy", true).commit();
        // The provider is cleared here, so the non-null check below proves that this start set it.
        AdsInstance.Companion.setAdProvider(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextActivity(app);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(AdsInstance.Companion.getAdProvider());
        assertTrue(AdsInstance.Companion.getInterstitialCounts().containsKey("launch"));
        // A log under the UMConfigure tag must exist, showing that this start reached that code.
        assertFalse(ShadowLog.getLogsForTag("UMConfigure").isEmpty());
    }

    @Test
    public void unzipFailureShowsToastAndFinishes() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        File blocker = new File(app.getExternalFilesDir(null), "font/xiangsu.ttf");
        // A directory with a child now sits at the font file's path, so writing that file during
        // the unzip fails.
        assertTrue(new File(blocker, "x").mkdirs());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Up to 100 rounds of idle plus 50 ms of sleep while the failure travels back to the main
        // thread.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(splash.isFinishing());
        assertEquals(app.getString(R.string.init_data_failed), ShadowToast.getTextOfLatestToast());
        // A failed unzip must open no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(app.getSharedPreferences("ledbanner", 0).getBoolean("resetsource", true));
    }
}
