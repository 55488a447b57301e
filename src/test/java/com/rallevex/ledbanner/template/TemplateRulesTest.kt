/*
 * Checks how a template pick is gated by the reward settings and routed by ad mode and channel.
 * pick opens TemplateActivity and clicks a row; applied waits for the activity to finish and
 * compares text row 0 with that row's template. The tests change static state
 * (AdsManager.parameters, AdsInstance's provider and ad type), so restore resets these after each
 * test. settle gives any write started in error time to land before a test asserts that row 0 is
 * unchanged.
 */
package com.rallevex.ledbanner.template

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ads.AdsManager
import app.config.AdsInstance
import app.config.parameter.AdParameter
import app.config2.ApplicationComponent
import app.template.list.TemplateViewHolder
import app.text.data.TextItem
import com.rallevex.ledbanner.App
import com.rallevex.ledbanner.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The rules a pick rests on: row 0 vs the reward gate, the reward dialog's buttons, and the channel branches. */
@RunWith(RobolectricTestRunner::class)
class TemplateRulesTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val db = (app.generatedComponent() as ApplicationComponent).database

    @After
    fun restore() {
        AdsManager.parameters = AdParameter()
        AdsInstance.adProvider = null
        AdsInstance.adType = -1
    }

    /**
     * The meta-data is edited in place, so later reads of the channel see the new name.
     */
    private fun channel(name: String) = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        .applicationInfo!!.metaData.putString("UMENG_CHANNEL", name)

    private fun row0() = read(db.textDao().getById(0))

    private fun settle() {   // lets a wrongly started write land before checking that nothing changed
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the templates screen and clicks [row]; returns the activity. */
    private fun pick(row: Int): TemplateActivity {
        // The activity is built without extras, so its default launch intent is used.
        val activity = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        val list = activity.binding.templateList
        // The holder for a position exists only once more children than that index are laid out.
        until { list.childCount > row }
        (list.findViewHolderForAdapterPosition(row) as TemplateViewHolder).itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun rewardDialog(): AlertDialog {
        // The cast fails if the newest dialog is not an AlertDialog, and the message check
        // confirms it is the reward prompt.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.reward_tip), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        return dialog
    }

    private fun applied(activity: TemplateActivity, row: Int) {
        until { activity.isFinishing }
        // The list is newest first, so index row is the template that was shown at that position.
        val template = read(db.templateDao().getAll())[row]
        assertEquals(TextItem(app.getString(TEXTS[template.content - 1]), template.config, 0), row0())
    }

    /** With a provider and the reward rule on, rows 1.. ask first (declining changes nothing), row 0 never asks. */
    @Test
    fun rewardGateRowZeroAndDeclines() {
        firstStart(app)
        AdsInstance.instance.init(app, AdsInstance.MODE_DEFAULT)
        // These two parameters switch on the gate that the asserts below observe for rows other
        // than 0.
        AdsManager.parameters.templateRewardEnable = true
        AdsManager.parameters.templateRewardInterval = 1
        val seededRow0 = row0()

        val a = pick(1)
        val dialog = rewardDialog()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        assertFalse(dialog.isShowing)
        assertFalse(a.isFinishing)
        // Declining closes the dialog but leaves the screen open and row 0 unchanged.
        assertEquals(seededRow0, row0())

        // Accepting when the provider has gone (reward answers ok = false) applies nothing either.
        AdsInstance.adType = AdsInstance.MODE_CN
        val b = pick(2)
        AdsInstance.adProvider = null
        rewardDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertFalse(b.isFinishing)
        assertEquals(seededRow0, row0())

        // A provider is back, so the gate could apply; row 0 must still skip the dialog.
        AdsInstance.instance.init(app, AdsInstance.MODE_DEFAULT)
        val shown = ShadowDialog.getLatestDialog()
        val c = pick(0)
        // assertSame proves that no new dialog appeared for row 0.
        assertSame(shown, ShadowDialog.getLatestDialog())
        applied(c, 0)
    }

    /** Reward accepted: MODE_DEFAULT interstitial, googleplay comment-or-reward, else reward ad; googleplay picks without reward. */
    @Test
    fun everyChannelBranchReachesUseTemplate() {
        firstStart(app)
        AdsInstance.instance.init(app, AdsInstance.MODE_DEFAULT)
        AdsManager.parameters.templateRewardEnable = true
        AdsManager.parameters.templateRewardInterval = 1
        val counts = AdsInstance.interstitialCounts
        // Each triple gives a row, the setup to run before picking it, and a check that shows
        // which branch ran. For example, row 1 under MODE_DEFAULT leaves the reward_template count
        // at 2.
        for ((row, setup, taken) in listOf<Triple<Int, () -> Unit, () -> Boolean>>(
            Triple(1, { }, { counts["reward_template"] == 2 }),   // showInterstitial advanced the count
            Triple(2, { AdsInstance.adType = AdsInstance.MODE_CN; channel("googleplay") }, { counts["templateComment"] == 2 }),
            Triple(3, { channel("official") }, { AdsInstance.rewardCallback is FallbackCallback }))) {
            setup()
            val a = pick(row)
            rewardDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            applied(a, row)
            assertTrue(taken())
        }
        // With the gate off and commentInterval 0, picks apply directly, and the templateComment
        // count rises from 2 to 4 over these two picks.
        AdsManager.parameters.templateRewardEnable = false
        AdsManager.parameters.commentInterval = 0
        channel("googleplay")
        for (row in listOf(4, 0)) applied(pick(row), row)   // selectTemplate (review shown), selectTemplateLoop
        assertEquals(4, counts["templateComment"])
    }
}
