/*
 * Invoked with a URL, opens PrivacyPolicyActivity from the main activity with that URL and a
 * localized title as extras.
 */
package app.main.config

import android.content.Intent
import com.rallevex.ledbanner.R
import com.rallevex.ledbanner.ui.activity.PrivacyPolicyActivity
import com.rallevex.ledbanner.ui.activity.main.MainActivity

class OpenUserAgreementAction(
	private val activity: MainActivity
) : Function1<String, Unit> {
	override fun invoke(url: String) {
		// Same screen as OpenPrivacyPolicyAction, but titled with the details string.
		val intent = Intent(activity, PrivacyPolicyActivity::class.java)
		intent.putExtra(
			"title",
			activity.getString(R.string.details)
		)
		intent.putExtra("url", url)
		// Starting from the activity itself places the new screen in that activity's task.
		activity.startActivity(intent)
	}
}
