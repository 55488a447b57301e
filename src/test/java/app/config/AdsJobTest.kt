package app.config

import android.content.ComponentCallbacks2
import android.os.Looper
import androidx.startup.InitializationProvider
import com.rallevex.ledbanner.App
import com.rallevex.ledbanner.setting.SettingActivity
import com.rallevex.ledbanner.template.TemplateActivity
import com.rallevex.ledbanner.ui.activity.SplashActivity
import com.rallevex.ledbanner.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rallevex.ads.PangleAds
import java.time.Duration

/** The app's ad placements with the default parameters (Pangle), whose stand-in never fills. */
@RunWith(RobolectricTestRunner::class)
class AdsJobTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val counts = AdsInstance.interstitialCounts

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun until(cond: () -> Boolean) {
        repeat(500) { idle(); if (cond()) return; Thread.sleep(30) }
        throw AssertionError("not reached")
    }
    private fun next() = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun launchEntryAndEditInterstitialsBannerResumeAndTrim() {
        // The host's part: Android creates the manifest's providers (here lifecycle-process's), Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        AdsInstance.adProvider = null
        counts.clear()
        AdsInstance.bannerCounts.clear()
        app.getSharedPreferences("ledbanner", 0).edit().putBoolean("privacy_policy", true).commit()
        val adconfig = app.getSharedPreferences("adconfig", 0)
        adconfig.edit().putInt("launch", 5).putInt("entryTemplate", 10).putInt("edit", 10).commit()

        // Launch: 5th start with interval 5 -> the splash waits its 3 s timeout, then opens main.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        until { counts["launch"] == 6 }
        assertTrue(AdsInstance.adProvider is PangleAds)
        idle(2999)
        assertNull(next())
        idle(1)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        splash.pause().stop().destroy()
        until { main.get().viewModel.text.value != null }

        // Template entry (interval 5, 10th time): templates open after the 1 s timeout.
        main.get().binding.ivTemplate.performClick()
        idle(999)
        assertNull(next())
        idle(1)
        assertEquals(TemplateActivity::class.java.name, next())

        // Closing the style panel runs the edit rule (interval 10, 10th time).
        main.get().binding.ivSetting.performClick()
        idle()
        ShadowDialog.getLatestDialog().dismiss()
        idle(1000)
        assertEquals(11, counts["edit"])

        // Settings banner (interval 1): requested for the screen's key.
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        idle()
        assertEquals("setting", (AdsInstance.adProvider as PangleAds).currentBannerKey)

        // Back from the background: the resume rule counts "resumeComment" and "resume".
        settings.pause().stop().destroy()
        main.pause().stop()
        idle(1000)
        main.start().resume()
        idle()
        assertEquals(2 to 2, counts["resumeComment"] to counts["resume"])
        main.pause().stop().destroy()
        idle(1000)

        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        assertTrue(counts.isEmpty() && AdsInstance.bannerCounts.isEmpty())
        assertEquals(listOf(6, 11, 11, 2, 2), listOf("launch", "entryTemplate", "edit", "setting", "resume").map { adconfig.getInt(it, 0) })
    }
}
