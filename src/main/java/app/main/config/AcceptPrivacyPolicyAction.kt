/*
 * Runs when the user accepts the privacy policy. It pre-initialises Umeng analytics with the app
 * channel and records acceptance in the "ledbanner" preferences. It then fully initialises
 * analytics with manual page collection and starts the ads.
 */
package app.main.config

import android.content.Context
import androidx.core.content.edit
import com.rallevex.ledbanner.ui.activity.main.MainActivity
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import app.ads.ChannelHelper
import app.ads.AdsManager

class AcceptPrivacyPolicyAction(
	private val activity: MainActivity
) : Function0<Unit> {
	override fun invoke() {
		UMConfigure.preInit(
			activity.applicationContext,
			null,
			ChannelHelper.getChannel(activity.applicationContext)
		)

		// The edit extension applies the change asynchronously by default; it does not commit
		// synchronously.
		activity.getSharedPreferences("ledbanner", Context.MODE_PRIVATE).edit {
			putBoolean("privacy_policy", true)
		}

		UMConfigure.init(
			activity.applicationContext,
			null,
			ChannelHelper.getChannel(activity.applicationContext),
			UMConfigure.DEVICE_TYPE_PHONE,
			""
		)
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
		
		AdsManager.initAds(activity.applicationContext)
	}
}
