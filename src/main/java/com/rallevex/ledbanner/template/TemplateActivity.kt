/*
 * Shows the template list and decides, for each clicked template, how ads gate its use. The
 * adapter lambda branches on the template's mode, the AdsManager parameters and the distribution
 * channel. It ends in a reward dialog, a coroutine or an interstitial whose callback object
 * carries the activity and the template. The reward-path callbacks in this package end in
 * useTemplate, which writes to the database off the main thread. AdsBaseActivity's banner is
 * placed between the separator and the list.
 */
package com.rallevex.ledbanner.template

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.ads.AdsManager
import app.ads.EventObserver
import app.ads.PageTracker
import app.config.AdsInstance
import app.databinding.TemplatePreviewBaseBinding
import app.template.data.Template
import app.template.list.AdsBaseActivity
import app.template.list.TemplateAdapter
import app.template.list.TemplateBackAction
import app.template.list.TemplateRefreshAction
import app.template.list.TemplateReloadAction
import app.template.list.selectTemplate
import app.template.list.selectTemplateLoop
import app.template.list.updateDatabase
import com.rallevex.ledbanner.R
import com.rallevex.ledbanner.data.AppDatabase
import com.umeng.analytics.MobclickAgent
import app.ads.ChannelHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TemplateActivity : AdsBaseActivity() {
    companion object {
        /**
         * The callback classes call this through the companion. updateDatabase runs on
         * Dispatchers.IO inside lifecycleScope, so it is cancelled if the activity is destroyed
         * first.
         */
        @JvmStatic
        fun useTemplate(activity: TemplateActivity, template: Template) {
            activity.lifecycleScope.launch(Dispatchers.IO) { updateDatabase(template, activity) }
        }
    }

    private val viewModel: TemplateViewModel by viewModels()

    /**
     * Assigned in onCreate. insertBanner and onDestroy read it, so they must not run before
     * onCreate sets it.
     */
    lateinit var binding: TemplatePreviewBaseBinding

    lateinit var database: AppDatabase

    override fun insertBanner(banner: View) {
        super.insertBanner(banner)
        val constraintSet = ConstraintSet()
        // The banner is added before clone so that the copied constraint set already knows its id.
        // Applying the set then moves the list under the banner.
        binding.rootContainer.addView(banner)
        constraintSet.clone(binding.rootContainer)
        // Banner sits below separatorView, the template list below the banner
        constraintSet.connect(banner.id, ConstraintSet.TOP, binding.separatorView.id, ConstraintSet.BOTTOM)
        constraintSet.connect(binding.templateList.id, ConstraintSet.TOP, banner.id, ConstraintSet.BOTTOM)
        constraintSet.applyTo(binding.rootContainer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_template)
        binding.templateViewModel = viewModel
        binding.lifecycleOwner = this

        // Each click logs an analytics event and then branches on mode. Only a nonzero mode can
        // lead to the reward dialog.
        val adapter = TemplateAdapter { view, mode, template ->
            MobclickAgent.onEvent(this, "template_page_click")
            if (mode != 0) {
                // All three must hold for the dialog: the provider is ready, template rewards are
                // enabled, and shouldShowInterstitial allows reward_template at
                // templateRewardInterval. Otherwise the click falls through to the channel
                // branches.
                if (AdsInstance.instance
                        .isProviderReady() && AdsManager.parameters.templateRewardEnable &&
                    AdsInstance.instance.shouldShowInterstitial("reward_template",AdsManager.parameters.templateRewardInterval)
                ) {
                    // The negative button has no listener, so it only dismisses the dialog and the
                    // template is not applied.
                    val dialog = AlertDialog.Builder(this)
                        .setMessage(R.string.reward_tip)
                        .setNegativeButton(R.string.gif_tip_cancle, null)
                        .setPositiveButton(R.string.reward_done) { _, _ ->
                            lifecycleScope.launch(Dispatchers.Main) {
                                // After the user accepts, MODE_DEFAULT uses an interstitial with
                                // UseTemplateAction. Googleplay tries a comment or reward ad with
                                // RewardCallback, and any other channel shows a reward ad with
                                // FallbackCallback.
                                if (AdsInstance.adType == AdsInstance.MODE_DEFAULT) {
                                    AdsInstance.instance.showInterstitial(this@TemplateActivity, "reward_template", 1, 0, UseTemplateAction(this@TemplateActivity, template))
                                } else if (ChannelHelper.getChannel(this@TemplateActivity) == "googleplay") {
                                    AdsInstance.instance.tryLoadCommentOrRewardAds(
                                        this@TemplateActivity,
                                        "reward_template",
                                        "templateComment",
                                        AdsManager.parameters.templateCommentInterval,
                                        AdsManager.parameters.commentInterval,
                                        1200,
                                        RewardCallback(this@TemplateActivity, template)
                                    )
                                } else {
                                    AdsInstance.instance.showRewardAd(this@TemplateActivity, "reward_template", 1500, FallbackCallback(this@TemplateActivity, template))
                                }
                            }
                        }
                        .show()
                    // getButton returns the buttons only after show() has built the dialog, so the
                    // colors are set afterwards. The safe calls skip a missing button.
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(Color.parseColor("#101010"))
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(Color.parseColor("#ff0071"))
                } else if (ChannelHelper.getChannel(this) == "googleplay") {
                    // The ChannelHelper.getChannel result picks the branch here and below. "googleplay" runs a
                    // select coroutine, and anything else goes through showInterstitial.
                    lifecycleScope.launch(Dispatchers.Main) { selectTemplate(this@TemplateActivity, template) }
                } else {
                    // Uses TemplateRefreshAction, while the mode 0 path below uses
                    // TemplateReloadAction with the same placement and interval.
                    AdsInstance.instance.showInterstitial(this, "template_select", AdsManager.parameters.templateSelectInterstitialInterval, callback = TemplateRefreshAction(this, template))
                }
            } else if (ChannelHelper.getChannel(this) == "googleplay") {
                lifecycleScope.launch(Dispatchers.Main) { selectTemplateLoop(this@TemplateActivity, template) }
            }
            else {
                AdsInstance.instance.showInterstitial(this, "template_select", AdsManager.parameters.templateSelectInterstitialInterval, callback = TemplateReloadAction(this, template))
            }
        }
        binding.templateList.adapter = adapter

        // Each new list is pushed to the adapter the list currently holds.
        viewModel.templates.observe(this) {
            (binding.templateList.adapter as TemplateAdapter).submitList(it)
        }

        viewModel.result.observe(
            this,
            EventObserver(TemplateBackAction(this))
        )

        // Paired with endPage in onDestroy under the same label.
        PageTracker.startPage("模板页")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the adapter drops the list's reference to the click lambda, which captures
        // this activity.
        binding.templateList.adapter = null
        PageTracker.endPage("模板页")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * AdsBaseActivity reads these overrides: the banner interval, a floating banner and the ad
     * prefix.
     */
    override fun bannerMode(): Int {
        return AdsManager.parameters.templateBannerInterval
    }

    override fun isFloatingBanner(): Boolean {
        return true
    }

    override fun adsPrefix(): String {
        return "template"
    }

}
