/*
 * Shows the template list in a RecyclerView fed by TemplateViewModel's saved items and native ads,
 * and opens the chosen template in CanvasActivity. A tap goes through the adapter callback, which
 * picks a gate from the callback's index, the install channel and adConfig: a direct open, an
 * interstitial shown first, or a reward confirmation dialog. launchItemSelection then loads the
 * draft or resource from the database off the main thread and starts the canvas. When ads are on,
 * a loaded banner is placed between the toolbar and the recycler by insertBanner.
 */
package com.rallevex.ledbanner.ui.activity.template

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.common.android.kit.channel.getSystemChannel
import com.google.android.gms.ads.AdRequest
import com.rallevex.ads.AdManager
import com.rallevex.ledbanner.App
import com.rallevex.ledbanner.R
import com.rallevex.ledbanner.adapter.TemplateAdapter
import com.rallevex.ledbanner.core.base.ui.BaseActivity
import com.rallevex.ledbanner.data.AppDatabase
import com.rallevex.ledbanner.databinding.ActivityTemplateBinding
import com.rallevex.ledbanner.model.template.TemplateItem
import com.rallevex.ledbanner.util.LiveDataObserver
import com.rallevex.ledbanner.util.analyticsFinished
import com.rallevex.ledbanner.util.analyticsPage
import com.rallevex.ledbanner.util.trackPageStart
import com.umeng.analytics.MobclickAgent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TemplateActivity : BaseActivity() {

    /**
     * Scoped to this activity, so the template list and loaded native ads survive configuration
     * changes.
     */
    private val viewModel by viewModels<TemplateViewModel>()

    @Inject
    lateinit var database: AppDatabase

    override val pageName: String
        get() = "template"

    override val isBannerEnabled: Boolean
        get() = true

    /**
     * Called from the banner load callback in onCreate, after binding exists.
     */
    override fun insertBanner(banner: View) {
        super.insertBanner(banner)
        val set = ConstraintSet()
        binding.container.addView(banner)
        // Clone after addView so the set starts from the current constraints of every child, the
        // banner included.
        set.clone(binding.container)
        set.connect(banner.id, ConstraintSet.TOP, binding.toolbar.id, ConstraintSet.BOTTOM)
        // Re-anchors the recycler's top to the banner's bottom so the list starts below the
        // banner.
        set.connect(binding.recycler.id, ConstraintSet.TOP, banner.id, ConstraintSet.BOTTOM)
        set.applyTo(binding.container)
    }

    /**
     * Uses Dispatchers.IO because the DAO lookups block; a missing row or any failure is only
     * printed, so a tap on a deleted draft opens nothing.
     */
    private fun launchItemSelection(template: TemplateItem) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // An item that is neither TemplateDraft nor TemplateResource matches neither
                // branch and opens nothing.
                if (template is TemplateDraft) {
                    val draft = database.draftDao.getById(template.id)
                        ?: throw IllegalStateException("Draft not found")
                    startActivity(CanvasActivity.newIntent(this@TemplateActivity, draft))
                } else if (template is TemplateResource) {
                    val resource = database.resourceDao.getById(template.id)
                        ?: throw IllegalStateException("Resource not found")
                    startActivity(CanvasActivity.newIntent(this@TemplateActivity, resource))
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    /**
     * Set in onCreate; insertBanner and onDestroy both read it, so neither may run before onCreate
     * has set it.
     */
    lateinit var binding: ActivityTemplateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_template)

        binding.viewModel = viewModel
        // Lets binding expressions in the layout observe the ViewModel's LiveData with this
        // activity's lifecycle.
        binding.lifecycleOwner = this

        binding.recycler.adapter = TemplateAdapter(AdManager.isAdFree()) { item, i, template ->
            MobclickAgent.onEvent(this@TemplateActivity, "template_page_click")
            // When i is 0 the reward check is skipped entirely.
            if (i == 0) {
                // On the googleplay channel no interstitial is shown; on any other channel the
                // selection runs in the callback passed to showInterstitial.
                if (getSystemChannel(this) == "googleplay") {
                    lifecycleScope.launch(Dispatchers.Main) {
                        launchItemSelection(template)
                    }
                } else {
                    AdManager.showInterstitial(this@TemplateActivity, "template_select",
                            (application as App).adConfig.interstitialId) {
                        launchItemSelection(template)
                    }
                }
            } else if (!(application as App).adConfig.rewardEnabled
                    || !AdManager.shouldShowReward("reward_template", (application as App).adConfig.rewardConfig)) {
                if(getSystemChannel(this) == "googleplay"){
                    lifecycleScope.launch(Dispatchers.Main) {
                        launchItemSelection(template)
                    }
                }else{
                    AdManager.showInterstitial(this@TemplateActivity, "template_select",
                            (application as App).adConfig.interstitialId) {
                        launchItemSelection(template)
                    }
                }

            } else {
                // Cancelling only dismisses the dialog; only the positive button opens the
                // template.
                AlertDialog.Builder(this)
                        .setMessage(R.string.reward_tip)
                        .setNegativeButton(R.string.gif_tip_cancle, null)
                        .setPositiveButton(R.string.reward_done) { _, _ ->
                            launchItemSelection(template)
                        }
                        .show().apply {
                            // Buttons exist only after show(), so they are coloured on the dialog
                            // that show() returns.
                            getButton(AlertDialog.BUTTON_NEGATIVE)?.
                                setTextColor(Color.parseColor("#101010"))
                            getButton(AlertDialog.BUTTON_POSITIVE)?.
                                setTextColor(Color.parseColor("#ff0071"))
                        }
            }
        }

        viewModel.items.observe(this, Observer {
            (binding.recycler.adapter as TemplateAdapter).submitList(it)
        })
        // The Int is passed to makeText as a string resource id.
        viewModel.result.observe(this, LiveDataObserver<Int> {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })

        // Hands the adapter the list of native ads loaded so far each time another ad arrives.
        viewModel.itemsLiveData.observe(this, Observer {
            (binding.recycler.adapter as TemplateAdapter).nativeAds = it
        })

        trackPageStart("模板页")

        // Each ad this load delivers reaches the adapter through itemsLiveData.
        MainScope().launch {
            viewModel.nativeAdLoader.loadAd(AdRequest.Builder().build())
        }

        // Ad-free users get no banner, and insertBanner runs only when loadBanner delivers a view.
        if (!AdManager.isAdFree()) {
            AdManager.loadBanner(this, "template", (application as App).adConfig.bannerId) {
                insertBanner(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the adapter drops the RecyclerView's reference to it and to its click lambda,
        // which captures this activity.
        binding.recycler.adapter = null
        // The page end is reported, and analyticsFinished set, only when analyticsPage holds a
        // value other than this page's tracking string.
        if(analyticsPage != "模板页") {
            MobclickAgent.onPageEnd("模板页")
            analyticsFinished = true
        }
    }

    override fun onPause() {
        super.onPause()
        // MobclickAgent session timing relies on this call being paired with the onResume call
        // below.
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }
}
