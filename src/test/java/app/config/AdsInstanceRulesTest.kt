/*
 * Tests AdsInstance's counting rules for interstitials, banners, comment prompts and reward ads
 * under Robolectric, moving the main looper's clock by hand so timeouts can be checked to the
 * millisecond. Each test starts with no provider and empty counts, checks the no-provider answer
 * first, then calls init. Two SDK ad subclasses near the end feed ready ads to the AdMob
 * provider's load callbacks.
 */
package app.config

import android.app.Activity
import android.os.Looper
import android.view.View
import app.ads.AdsManager
import app.config.parameter.AdParameter
import com.rallevex.ledbanner.App
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import rallevex.ads.PangleAds
import java.time.Duration

/**
 * The counter rules of AdsInstance and the provider choice, with the Pangle / AdMob stand-ins answering "no fill";
 * a loaded AdMob ad is handed to the app's load callbacks as the SDK would.
 */
@RunWith(RobolectricTestRunner::class)
class AdsInstanceRulesTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val ads = AdsInstance.instance
    /**
     * AdsInstance saves counts and the last comment time here, and a stored count is where
     * counting resumes.
     */
    private val adconfig get() = app.getSharedPreferences("adconfig", 0)
    private lateinit var activity: Activity
    private var calls = 0
    /**
     * Counts how often an ad call hands control back.
     */
    private val cb = { calls++; Unit }

    @Before fun setUp() {
        // The counts and provider are static, so each test clears them to begin with no provider.
        AdsInstance.interstitialCounts.clear()
        AdsInstance.bannerCounts.clear()
        AdsInstance.adProvider = null
        AdsInstance.adType = -1
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After fun reset() { AdsManager.parameters = AdParameter() }

    /**
     * Advances the paused main looper by ms and runs every task that falls due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * The idle after init lets anything it posted to the main looper run before the test goes on.
     */
    private fun init(type: Int = AdsInstance.MODE_CN) { ads.init(app, type); idle() }

    @Test
    fun interstitialCountsShouldShowAndShowWithCallback() {
        assertFalse(ads.shouldShowInterstitial("k", 1))  // no provider
        ads.showInterstitial(activity, "k", 1, 0, cb)
        assertEquals(1, calls)
        init()
        assertTrue(ads.shouldShowInterstitial("k", 1))  // count starts at 1, not advanced
        assertFalse(ads.shouldShowInterstitial("k", 2) || ads.shouldShowInterstitial("k", 0))
        // A stored value seeds the count: s starts at 3, which interval 3 accepts, and
        // shouldShowInterstitial leaves it there.
        adconfig.edit().putInt("s", 3).commit()
        assertTrue(ads.shouldShowInterstitial("s", 3) && ads.shouldShowInterstitial("s", 3))
        ads.showInterstitial(activity, "k", 2, 1000, cb)  // count 1: miss
        assertEquals(2, calls)
        ads.showInterstitial(activity, "k", 2, 1000, cb)  // count 2: hit, no fill
        // After a hit with no fill, the callback waits for the 1000 ms timeout: nothing at 999,
        // the call at 1000.
        idle(999)
        assertEquals(2, calls)
        idle(1)
        assertEquals(3, calls)
        ads.showInterstitial(activity, "k", 0, 1000, cb)  // interval 0: never
        assertEquals(4, calls)
        // The three showInterstitial calls after init moved k from 1 to 4, hit or not; the
        // shouldShow calls left s at 3.
        assertEquals(mapOf("k" to 4, "s" to 3), AdsInstance.interstitialCounts)
    }

    @Test
    fun showBannerLoadsOnEveryIntervalthCall() {
        val views = mutableListOf<View>()
        ads.showBanner(activity, "b", 1) { views += it }  // no provider
        init(AdsInstance.MODE_DEFAULT)  // AdMob hands its view at once
        repeat(4) { ads.showBanner(activity, "b", 2) { views += it } }
        assertEquals(2, views.size)  // counts 2 and 4
        ads.showBanner(activity, "b", 0) { views += it }
        // Interval 0 loads nothing, yet it still advances the count from 4 to 5.
        assertEquals(5, AdsInstance.bannerCounts["b"])
    }

    @Test
    fun tryLoadCommentNeedsCommentTimeAndInterval() = runBlocking {
        assertFalse(ads.tryLoadComment(activity, "c", 1, 0))  // no provider
        init()
        // A comment time far ahead of the clock makes the gap check fail whatever the interval.
        adconfig.edit().putLong("commenttime", Long.MAX_VALUE / 2).commit()
        assertFalse(ads.tryLoadComment(activity, "c", 1, 0))  // too soon: not even counted
        assertNull(AdsInstance.interstitialCounts["c"])
        adconfig.edit().putLong("commenttime", 0).commit()
        assertFalse(ads.tryLoadComment(activity, "c", 2, 1000))  // count 1: memory only
        assertFalse(adconfig.contains("c"))
        assertTrue(ads.tryLoadComment(activity, "c", 2, 1000))  // count 2: prompt
        // The count is saved only once it has moved past the prompt, so 2 became 3.
        assertEquals(3, adconfig.getInt("c", 0))
        // The prompt time is written too, which blocks the next call with a 60000 ms gap.
        assertTrue(adconfig.getLong("commenttime", 0) > 0)
        assertFalse(ads.tryLoadComment(activity, "c", 1, 60000))  // prompt just shown
    }

    @Test
    fun commentOrInterstitialShowsOneOfThem() = runBlocking {
        // With no provider the callback runs at once and nothing is counted.
        ads.tryLoadCommentOrInterstitialAds(activity, "i", 1, "c", 1, 0, 0, cb)
        assertEquals(1, calls)  // no provider
        init()
        ads.tryLoadCommentOrInterstitialAds(activity, "i", 1, "c", 1, 0, 0, cb)
        assertEquals(2, calls)  // prompt shown, no interstitial
        assertNull(AdsInstance.interstitialCounts["i"])
        ads.tryLoadCommentOrInterstitialAds(activity, "i", 2, "c", 1, 60000, 0, cb)
        assertEquals(3, calls)  // prompt too soon: interstitial miss
        ads.tryLoadCommentOrInterstitialAds(activity, "i", 2, "", 1, 0, 0, cb)
        assertEquals(3, calls)  // no comment key: interstitial hit
        idle()
        // The callback for the hit is posted rather than run inside the call, so it appears only
        // after idle.
        assertEquals(4, calls)
        // Only the two calls that skipped the prompt counted i, from 1 to 3.
        assertEquals(3, AdsInstance.interstitialCounts["i"])
    }

    @Test
    fun rewardAdReportsOpenedAfterTheTimeoutOnEveryCall() {
        val results = mutableListOf<Pair<Boolean, Boolean>>()
        // No provider: answered at once with false, false.
        ads.showRewardAd(activity, "r", 0) { a, b -> results += a to b }
        init()
        repeat(2) {
            // Each call with a 500 ms timeout answers only once the full 500 ms have passed,
            // reporting opened but no reward.
            ads.showRewardAd(activity, "r", 500) { a, b -> results += a to b }
            idle(499)
            assertEquals(it + 1, results.size)
            idle(1)
        }
        assertEquals(listOf(false to false, true to false, true to false), results)
    }

    @Test
    fun commentOrRewardGrantsOnlyAShownPromptOrTheRewardAdsResult() = runBlocking {
        val results = mutableListOf<Pair<Boolean, Boolean>>()
        val rcb = { a: Boolean, b: Boolean -> results += a to b; Unit }
        ads.tryLoadCommentOrRewardAds(activity, "r", "c", 1, 0, 0, rcb)
        assertEquals(listOf(false to false), results)  // no provider: nothing granted
        init()
        // A shown prompt is granted at once as true, true, with no ad.
        ads.tryLoadCommentOrRewardAds(activity, "r", "c", 1, 0, 500, rcb)
        assertEquals(true to true, results.last())  // prompt shown
        ads.tryLoadCommentOrRewardAds(activity, "r", "c", 1, 60000, 500, rcb)
        assertEquals(2, results.size)  // prompt too soon: the reward ad's own answer, after its timeout
        // The fallback reward ad answers after its own 500 ms timeout with true, false.
        idle(500)
        assertEquals(listOf(false to false, true to true, true to false), results)
    }

    /**
     * A ready interstitial whose show reports shown or failed at once through the callback the
     * provider set.
     */
    private class LoadedInterstitial(val failToShow: Boolean) : InterstitialAd() {
        private var callback: FullScreenContentCallback? = null
        override fun getFullScreenContentCallback() = callback
        override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { this.callback = callback }
        override fun show(activity: Activity) {
            if (failToShow) callback!!.onAdFailedToShowFullScreenContent(AdError(1, "failed to show"))
            else callback!!.onAdShowedFullScreenContent()
        }
    }

    /**
     * A ready rewarded ad whose show grants one reward only when earns is set; it never dismisses
     * itself, so the test does that.
     */
    private class LoadedRewarded(val earns: Boolean) : RewardedAd() {
        private var callback: FullScreenContentCallback? = null
        override fun getFullScreenContentCallback() = callback
        override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { this.callback = callback }
        override fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
            if (earns) listener.onUserEarnedReward(object : RewardItem {
                override fun getAmount() = 1
                override fun getType() = "coins"
            })
        }
    }

    @Test
    fun admobAnswersTheCallerOfEachInterstitialAndRewardedAd() {
        init(AdsInstance.MODE_DEFAULT)
        val admob = AdsInstance.adProvider as rallevex.ads.AdsManager
        val results = mutableListOf<Pair<Boolean, Boolean>>()
        admob.showRewardVideo(activity) { a, b -> results += a to b }  // none loaded
        assertEquals(listOf(true to false), results)
        for (earns in listOf(true, false)) {  // one earned, then one closed early
            val ad = LoadedRewarded(earns)
            // Feeds the ad through the provider's own load callback, as the SDK does after a load.
            admob.RewardedLoadCallback().onAdLoaded(ad)
            admob.showRewardVideo(activity) { a, b -> results += a to b }
            ad.fullScreenContentCallback!!.onAdDismissedFullScreenContent()
            idle()
        }
        // After a loaded ad the second value is true, and the first tells whether the reward was
        // earned.
        assertEquals(listOf(true to false, true to true, false to true), results)

        val shown = LoadedInterstitial(failToShow = false)
        admob.InterstitialLoadCallback(ads).onAdLoaded(shown)
        admob.showInterstitial(activity, cb)
        // A shown interstitial holds back the callback until it is dismissed.
        assertEquals(0, calls)
        shown.fullScreenContentCallback!!.onAdDismissedFullScreenContent()
        assertEquals(1, calls)  // told when the ad ends
        idle()
        admob.InterstitialLoadCallback(ads).onAdLoaded(LoadedInterstitial(failToShow = true))
        ads.showInterstitial(activity, "i", 1, 1000, cb)
        assertEquals(2, calls)  // a failed show goes on at once, and once
        idle(1000)
        assertEquals(2, calls)
        // A failed show also drops the loaded ad, so it cannot be shown again.
        assertNull(admob.interstitialAd)
    }

    @Test
    fun initPicksTheProviderByTypeOrCountryAndInitAdsBySwitches() {
        fun check(provider: Class<*>, mode: Int) {
            assertEquals(provider, AdsInstance.adProvider!!.javaClass)
            assertEquals(mode, AdsInstance.adType)
        }
        val admob = rallevex.ads.AdsManager::class.java
        // The qualifiers set the locale's country, which picks the provider when the type alone
        // does not.
        RuntimeEnvironment.setQualifiers("zh-rCN")
        // An explicit type wins over the country: MODE_DEFAULT gives AdMob even in zh-CN, MODE_CN
        // gives PangleAds in en-US, while type 0 follows the country.
        init(AdsInstance.MODE_DEFAULT); check(admob, 1)
        init(0); check(PangleAds::class.java, 3)
        RuntimeEnvironment.setQualifiers("en-rUS")
        init(0); check(admob, 1)
        init(AdsInstance.MODE_CN); check(PangleAds::class.java, 3)

        AdsInstance.adProvider = null
        AdsInstance.adType = -1
        // Turning off ads entirely, or turning off the only provider enabled by default, makes
        // initAds fail and leaves no provider.
        for (off in listOf(AdParameter(enableAD = false), AdParameter(enableCsjAd = false))) {
            AdsManager.parameters = off
            assertFalse(AdsManager.initAds(app))
            assertNull(AdsInstance.adProvider)
        }
        AdsManager.parameters = AdParameter()  // defaults: Pangle only
        assertTrue(AdsManager.initAds(app)); check(PangleAds::class.java, 3)
        AdsManager.parameters = AdParameter(enableAdmobAd = true, enableCsjAd = false)
        assertTrue(AdsManager.initAds(app)); check(admob, 1)
        AdsManager.parameters = AdParameter(enableAdmobAd = true)  // both: by country
        // With both enabled, the en-US locale set above picks AdMob.
        assertTrue(AdsManager.initAds(app)); check(admob, 1)
    }
}
