/*
 * Shows the settings screen: it binds a SettingViewModel to the layout, sends the view model's
 * menu events to SettingMenuClickHandler, and offers instance methods that forward to companion
 * helpers, each of which opens another screen, app or dialog. onCreate must assign binding before
 * any banner call, because insertBanner and removeBanner both work on binding.rootLayout. The
 * device language decides whether the view model's qqVisibleLoader is true. Analytics run
 * alongside the lifecycle: the page starts in onCreate, MobclickAgent is told about resume and
 * pause, and the page end is recorded in onDestroy.
 */
package com.rallevex.ledbanner.setting

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import ads.ui.AdsActivity
import app.ads.AdsManager
import app.ads.EventObserver
import app.ads.PageTracker
import app.databinding.SettingBinding
import app.dialogs.TipDialog
import app.setting.viewmodel.SettingMenuClickHandler
import app.setting.viewmodel.SettingViewModel
import com.rallevex.ledbanner.R
import com.rallevex.ledbanner.ui.activity.PrivacyPolicyActivity
import com.rallevex.ledbanner.ui.activity.feedback.FeedBackActivity
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import app.ads.ChannelHelper

class SettingActivity : AdsActivity() {

    /**
     * AndroidViewModelFactory.create builds a new instance on every call; lazy makes it one per
     * activity object, and since it is not fetched through a ViewModelStore, a recreated activity
     * gets a fresh view model.
     */
    val viewModel by lazy {
        ViewModelProvider.AndroidViewModelFactory(application)
            .create(SettingViewModel::class.java)
    }
    /**
     * Assigned in onCreate; the banner methods read it, so they must not run before onCreate has
     * set the content view.
     */
    lateinit var binding: SettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this

        // The event observer is bound to this activity's lifecycle and stops when the activity is
        // destroyed.
        viewModel.events.observe(this, EventObserver(SettingMenuClickHandler(this)))

        // Configuration.locales exists from API 24 (N); older versions fall back to the deprecated
        // single locale field.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            resources.configuration.locales[0]
        else
            resources.configuration.locale
        // Only the language code is compared, so zh with any region sets qqVisibleLoader to true.
        if (locale.language == "zh")
            viewModel.qqVisibleLoader.value = true
        else
            viewModel.qqVisibleLoader.value = false

        // The same label is used again in onDestroy, so both places must keep the same string.
        PageTracker.startPage("设置页")
        // AdsActivity.onCreate loads the banner for the placement "setting" (key).
    }

    override fun isBannerEnabled() = true

    /**
     * The banner limit comes from the remotely supplied
     * AdsManager.parameters.settingBannerInterval, not from a constant.
     */
    override fun getMaxBanners() = AdsManager.parameters.settingBannerInterval

    override val key = "setting"

    /**
     * A view can have only one parent, and addView throws IllegalStateException if it already has
     * one, so the banner is detached first. It is added before the ConstraintSet is cloned so that
     * the set already holds an entry for banner.id. The banner then spans the parent's width and
     * sits on its bottom edge, offset by banner_margin.
     */
    override fun insertBanner(banner: View) {
        if (banner.parent != null)
            (banner.parent as ViewGroup).removeView(banner)
        binding.rootLayout.addView(banner)

        val set = ConstraintSet()
        set.clone(binding.rootLayout)
        set.connect(
            banner.id, ConstraintSet.START,
            ConstraintSet.PARENT_ID, ConstraintSet.START
        )
        set.connect(
            banner.id, ConstraintSet.END,
            ConstraintSet.PARENT_ID, ConstraintSet.END
        )
        set.connect(
            banner.id, ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
            resources.getDimension(R.dimen.banner_margin).toInt()
        )
        set.applyTo(binding.rootLayout)
    }

    /**
     * Only the banner's constraints are cleared and reapplied; the view itself stays attached to
     * rootLayout.
     */
    override fun removeBanner(banner: View) {
        val set = ConstraintSet()
        set.clone(binding.rootLayout)
        set.clear(banner.id)
        set.applyTo(binding.rootLayout)
    }

    /**
     * Each of these passes this to the companion function that does the work.
     */
    fun openFeedback() = openFeedback(this)
    fun openPrivacyPolicy() = openPrivacyPolicy(this)
    fun openAppMarket() = openAppMarket(this)
    fun shareApp() = shareApp(this)
    fun contactQq() = openQq(this)
    fun contactWeChat() = openWechat(this)
    fun openUserAgreement() = openUserAgreement(this)

    companion object {
        fun openFeedback(activity: SettingActivity) {
            activity.startActivity(Intent(activity, FeedBackActivity::class.java))
        }

        // Uses the same target screen and the same "title" and "url" extra keys as
        // openUserAgreement; only the string resources differ.
        fun openPrivacyPolicy(activity: SettingActivity) {
            val intent = Intent(activity, PrivacyPolicyActivity::class.java)
            intent.putExtra("title", activity.getString(R.string.setting_privacy_policy))
            intent.putExtra("url", activity.getString(R.string.privacy_policy_url))
            activity.startActivity(intent)
        }

        // Builds a market: link for this app's own package, then tries to send it to the store
        // that matches the build channel.
        fun openAppMarket(activity: SettingActivity) {
            val uri = Uri.parse("market://details?id=" + activity.packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)

            var marketPackage = "com.android.vending"
            val channel = ChannelHelper.getChannel(activity)
            // A null channel, or any channel not listed, keeps com.android.vending; for example
            // "vivo" selects com.bbk.appstore.
            if (channel != null) marketPackage = when (channel) {
                "huawei" -> "com.huawei.appmarket"
                "xiaomi" -> "com.xiaomi.market"
                "yingyongbao" -> "com.tencent.android.qqdownloader"
                "360" -> "com.qihoo.appstore"
                "oppo" -> "com.oppo.market"
                "vivo" -> "com.bbk.appstore"
                "baidu" -> "com.baidu.appsearch"
                else -> "com.android.vending"
            }
            // getPackageInfo throws when the store is not installed, and runCatching turns that
            // into a failure. Only on success is the intent restricted to that store; otherwise
            // any app that handles market: links can take it.
            val marketPkgInfo =
                runCatching { activity.packageManager.getPackageInfo(marketPackage, 0) }
            marketPkgInfo.onSuccess {
                intent.setPackage(marketPackage)
            }
            // The store opens in its own task rather than on top of this activity's stack. If no
            // app handles market: links, the exception is swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                activity.startActivity(intent)
            } catch (_: ActivityNotFoundException) {
            }
        }

        // Shares plain text made from share_content with share_url filled in, through a chooser;
        // any exception is swallowed.
        fun shareApp(activity: SettingActivity) {
            try {
                val sendIntent: Intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, "LEDBanner")
                    putExtra(
                        Intent.EXTRA_TEXT,
                        activity.getString(
                            R.string.share_content,
                            activity.getString(R.string.share_url)
                        )
                    )
                }
                val shareIntent = Intent.createChooser(sendIntent, "choose one")
                activity.startActivity(shareIntent)
            } catch (_: Exception) {
            }
        }

        // If com.tencent.mobileqq is not installed, a TipDialog explains this instead of launching
        // anything.
        fun openQq(activity: SettingActivity) {
            if (!activity.isPackageInstalled("com.tencent.mobileqq")) {
                val infoStr = activity.getString(R.string.dialog_info_qq)
                TipDialog.newInstance(infoStr)
                    .show(activity.supportFragmentManager, "")
            } else {
                // The intent carries only a data URI and no action or component, so resolution
                // depends on the mqqopensdkapi scheme alone; any launch failure is ignored.
                val intent = Intent()

                val uri =
                    "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" +
                            "YOUR_QQ_GROUP_KEY"
                intent.data = Uri.parse(uri)
                try {
                    activity.startActivity(intent)
                } catch (_: Exception) {
                }
            }
        }

        // If com.tencent.mm is not installed, a TipDialog is shown; otherwise a
        // WXLaunchMiniProgram request is sent through an API object created with the app id, and
        // the result of sendReq is not checked.
        fun openWechat(activity: SettingActivity) {
            if (!activity.isPackageInstalled("com.tencent.mm")) {
                val infoStr = activity.getString(R.string.dialog_info_wechat)
                TipDialog.newInstance(infoStr)
                    .show(activity.supportFragmentManager, "")
            } else {
                val appId = "YOUR_WECHAT_APP_ID"
                val api =
                    WXAPIFactory.createWXAPI(activity, appId)
                val req = WXLaunchMiniProgram.Req()
                req.userName = "YOUR_MINI_PROGRAM_ID" // 小程序原始ID
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE //回到小程序的版本，有三种，分别是正式版  开发版和体验版
                api.sendReq(req)
            }
        }

        fun openUserAgreement(activity: SettingActivity) {
            val intent = Intent(activity, PrivacyPolicyActivity::class.java)
            intent.putExtra("title", activity.getString(R.string.setting_user_agreement))
            intent.putExtra("url", activity.getString(R.string.user_agreement_url))
            activity.startActivity(intent)
        }
    }

    /**
     * super.onDestroy runs before the page end is checked and recorded.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The page end is recorded only when PageTracker.previousPage is another page label.
        if (PageTracker.previousPage != "设置页") {
            MobclickAgent.onPageEnd("设置页")
            PageTracker.pageStarted = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Matches MobclickAgent.onResume in onResume, so every visible period is paired for
        // session analytics.
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * An empty name returns false without a lookup. getApplicationInfo throws
     * NameNotFoundException for an absent package, and any exception here gives false.
     * GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their data.
     */
    fun isPackageInstalled(packagename: String): Boolean {
        return if (TextUtils.isEmpty(packagename)) {
            false
        } else try {
            packageManager.getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES)
            true
        } catch (_: Exception) {
            false
        }
    }
}
