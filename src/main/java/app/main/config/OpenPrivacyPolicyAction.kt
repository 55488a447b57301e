/*
 * Opens the privacy policy screen from the main activity, passing the localised privacy policy
 * title and the given URL as "title" and "url" extras.
 */
package app.main.config

import android.content.Intent
import com.rallevex.ledbanner.R
import com.rallevex.ledbanner.ui.activity.PrivacyPolicyActivity
import com.rallevex.ledbanner.ui.activity.main.MainActivity

class OpenPrivacyPolicyAction(
	private val activity: MainActivity
) : Function1<String, Unit> {
	override fun invoke(url: String) {
		val intent = Intent(activity, PrivacyPolicyActivity::class.java)
		intent.putExtra(
			"title",
			activity.getString(R.string.privacy_policy)
		)
		intent.putExtra("url", url)
		activity.startActivity(intent)
	}
}
