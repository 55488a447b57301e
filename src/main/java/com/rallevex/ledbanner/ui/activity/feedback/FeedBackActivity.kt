package com.rallevex.ledbanner.ui.activity.feedback

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.rallevex.ledbanner.R
import f.a.a.a.a.MessageDialog
import f.a.a.a0.FeedbackRequest
import f.a.a.w.ActivityFeedbackBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class FeedBackActivity : AppCompatActivity() {

    lateinit var binding: ActivityFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback)

        binding.btnBack.setOnClickListener {
            finish()
        }

        binding.btnSubmit.setOnClickListener {
            val content = binding.etContent.text
            // Null or empty text shows a hint dialog and sends nothing. Whitespace-only text still
            // passes this check.
            if (content.isNullOrEmpty()) {
                val infoStr = getString(R.string.dialog_info_feedback)
                MessageDialog.create(infoStr, iconRes = R.drawable.ic_dialog_feedback) {}
                    .show(supportFragmentManager, "")
                return@setOnClickListener
            }

            // The progress bar is shown before the coroutine starts and hidden after the IO call
            // returns, on success and on failure alike.
            binding.progress.visibility = View.VISIBLE
            lifecycleScope.launch {
                // buildRequest reads the text fields, so it runs on the main thread. Only the
                // network call moves to the IO dispatcher.
                val request = buildRequest(this@FeedBackActivity)
                val success = withContext(Dispatchers.IO) {
                    submitFeedback(request)
                }
                binding.progress.visibility = View.GONE
                if (success) {
                    MessageDialog.create {
                        finish()
                    }.show(supportFragmentManager, "")
                } else {
                    Snackbar.make(
                        binding.rootView,
                        R.string.feedback_network_error,
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    // Sends the feedback request and reports whether the server accepted it.
    private fun submitFeedback(request: Request): Boolean {
        // Any exception, such as having no network, counts as a failure, so the caller shows the
        // error snackbar instead of crashing.
        return try {
            // use closes the response. Only a 2xx status counts as accepted.
            OkHttpClient().newCall(request).execute().use { it.isSuccessful }
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        fun buildRequest(activity: FeedBackActivity): Request {
            // On API 24 and later, locales[0] is the primary locale. Earlier versions only expose
            // the single locale field.
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                activity.resources.configuration.locales[0]
            } else {
                activity.resources.configuration.locale
            }
            // Null text becomes "", so an unfilled email is sent as an empty string.
            val email = activity.binding.etEmail.text?.toString() ?: ""
            val content = activity.binding.etContent.text?.toString() ?: ""
            val body = Gson().toJson(
                FeedbackRequest(
                    email = email,
                    content = content,
                    country = locale.country,
                    lang = locale.language,
                    deviceId = Settings.Secure.getString(
                        activity.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                )
            )
            return Request.Builder()
                .url("https://api.leancloud.cn/1.1/classes/Feedback")
                .addHeader("X-LC-Id", "YOUR_LEANCLOUD_APP_ID")
                .addHeader("X-LC-Key", "YOUR_LEANCLOUD_APP_KEY")
                .method("POST", body.toRequestBody("application/json".toMediaType()))
                .build()
        }
    }
}
