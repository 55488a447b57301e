/*
 * Taps each SettingActivity row through its binding and reads what the tap leaves: the next
 * started intent, or the TipDialog fragments still attached. click pumps the main looper after
 * each tap and pops the next started intent, so null means the row started nothing. install
 * registers packages with the shadow package manager. Which packages exist decides whether a row
 * starts an app, shows a tip, or pins the rating intent to a store package. The first test runs
 * under the "zh" qualifier, the second under the default locale.
 */
package com.rallevex.ledbanner.setting

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.dialogs.TipDialog
import com.rallevex.ledbanner.R
import com.rallevex.ledbanner.ui.activity.PrivacyPolicyActivity
import com.rallevex.ledbanner.ui.activity.feedback.FeedBackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The settings menu, codes 0..7 through the binding's click listeners. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun start() = Robolectric.buildActivity(SettingActivity::class.java).setup().get().also { idle() }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * nextStartedActivity pops from the shadow's queue, so each call sees only intents started
     * since the previous click.
     */
    private fun click(v: View): Intent? { v.performClick(); idle(); return shadowOf(app).nextStartedActivity }
    /**
     * requireView throws for a dialog that has no view yet, so this is called only after the
     * looper has idled.
     */
    private fun tips(a: SettingActivity) = a.supportFragmentManager.fragments.filterIsInstance<TipDialog>()
        .map { it.requireView().findViewById<TextView>(R.id.tv_tip).text.toString() }
    private fun install(vararg names: String) = names.forEach {
        // Each package gets a signature and an ApplicationInfo carrying the same package name, so
        // lookups by name find it.
        shadowOf(app.packageManager).installPackage(
            PackageInfo().apply {
                packageName = it; signatures = arrayOf(Signature("00")); applicationInfo = ApplicationInfo().apply { packageName = it }
            })
    }

    /** A Chinese user with neither WeChat, QQ nor a store installed taps every row. */
    @Test
    @Config(qualifiers = "zh")
    fun everyRowDoesItsThing() {
        val a = start()
        val b = a.binding
        assertEquals(View.VISIBLE, b.wechatButton.visibility)
        // Neither app is installed, so both taps start nothing and each adds one tip, in click
        // order.
        assertNull(click(b.wechatButton))
        assertNull(click(b.qqButton))
        assertEquals(listOf(a.getString(R.string.dialog_info_wechat), a.getString(R.string.dialog_info_qq)), tips(a))

        val share = click(b.shareButton)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text is share_content formatted with share_url.
        assertEquals(a.getString(R.string.share_content, a.getString(R.string.share_url)), send.getStringExtra(Intent.EXTRA_TEXT))

        val rate = click(b.rateButton)!!
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=com.rallevex.ledbanner", rate.dataString)
        assertNull(rate.`package`)   // the channel's store is not installed: any market app may take it

        assertEquals(FeedBackActivity::class.java.name, click(b.feedbackText)!!.component!!.className)
        // Both legal rows open PrivacyPolicyActivity and differ only in their title and url
        // extras.
        for ((row, title, url) in listOf(
            Triple(b.privacyPolicyButton, R.string.setting_privacy_policy, R.string.privacy_policy_url),
            Triple(b.userAgreementButton, R.string.setting_user_agreement, R.string.user_agreement_url))) {
            val page = click(row)!!
            assertEquals(PrivacyPolicyActivity::class.java.name, page.component!!.className)
            assertEquals(a.getString(title), page.getStringExtra("title"))
            assertEquals(a.getString(url), page.getStringExtra("url"))
        }
        // From here on, starting an intent that nothing resolves throws ActivityNotFoundException.
        // click still returns null without an exception, so the rate tap starts nothing in that
        // case.
        shadowOf(app).checkActivities(true)   // as on a device: no app here takes market: links
        assertNull(click(b.rateButton))
        click(b.backButton)
        assertTrue(a.isFinishing)
    }

    /** Installed apps: QQ gets the group intent, WeChat no tip, the store is pinned by the manifest's channel. */
    @Test
    fun installedAppsAndStoreByChannel() {
        // Installs the two client packages and two store packages, so the rows take their
        // installed-app branches.
        install("com.tencent.mobileqq", "com.tencent.mm", "com.android.vending", "com.huawei.appmarket")
        val a = start()
        val b = a.binding
        assertEquals(View.GONE, b.wechatButton.visibility)   // WeChat row only for Chinese locales
        // The qqButton intent must carry the mqqopensdkapi group link as its data.
        assertTrue(click(b.qqButton)!!.dataString!!.startsWith("mqqopensdkapi://bizAgent/qm/qr?url="))
        assertNull(click(b.wechatButton))   // WeChat SDK's sendReq (refused: not WeChat's real signature), no tip
        assertEquals(emptyList<String>(), tips(a))
        assertEquals("com.android.vending", click(b.rateButton)!!.`package`)   // channel "official"
        // The UMENG_CHANNEL meta-data is changed in place on the same activity. The next rate tap
        // pins a different store, so the channel is read on each tap.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
            .metaData.putString("UMENG_CHANNEL", "huawei")
        assertEquals("com.huawei.appmarket", click(b.rateButton)!!.`package`)
    }
}
