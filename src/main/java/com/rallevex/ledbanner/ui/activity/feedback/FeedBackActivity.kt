/*
 * Collects user feedback and posts it to a remote server. Submit first rejects empty content with
 * a TipDialog, then shows the progress view and builds the request on the main thread, because
 * buildRequest reads the form fields. Only FeedbackSender.send runs on the IO dispatcher.
 * Afterwards the progress view is hidden and either a success dialog that finishes the screen or a
 * network-error snackbar is shown.
 */
package com.rallevex.ledbanner.ui.activity.feedback

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.ads.AdsManager
import app.databinding.FeedbackBinding
import app.dialogs.TipDialog
import app.feedback.FeedBackBody
import app.feedback.FeedbackSender
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.rallevex.ledbanner.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class FeedBackActivity : AppCompatActivity() {

    lateinit var binding: FeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback)

        binding.btnBack.setOnClickListener {
            finish()
        }

        // Only the content field is checked; the email may be blank and is still sent.
        binding.btnSubmit.setOnClickListener {
            val content = binding.etContent.text
            if (content.isNullOrEmpty()) {
                val infoStr = getString(R.string.dialog_info_feedback)
                TipDialog.newInstance(infoStr, iconRes = R.drawable.ic_dialog_feedback) {}
                    .show(supportFragmentManager, "")
                return@setOnClickListener
            }

            binding.progress.visibility = View.VISIBLE
            // lifecycleScope cancels this coroutine if the activity is destroyed while the send is
            // running.
            lifecycleScope.launch {
                val request = buildRequest(this@FeedBackActivity)
                val success = withContext(Dispatchers.IO) {
                    FeedbackSender(request).send()
                }
                binding.progress.visibility = View.GONE
                if (success) {
                    // The dialog's callback closes the feedback screen once the user dismisses the
                    // success message.
                    TipDialog.newInstance {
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

    companion object {
        /**
         * Turns the form fields and the current locale into a JSON FeedBackBody; null field text
         * becomes "". A locale of en_US, for example, gives countryCode "US" and languageCode
         * "en".
         */
        fun buildRequest(activity: FeedBackActivity): Request {
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                activity.resources.configuration.locales[0]
            } else {
                activity.resources.configuration.locale
            }
            val email = activity.binding.etEmail.text?.toString() ?: ""
            val content = activity.binding.etContent.text?.toString() ?: ""
            val body = Gson().toJson(
                FeedBackBody(
                    email = email,
                    content = content,
                    countryCode = locale.country,
                    languageCode = locale.language,
                    app = "LEDBanner"
                )
            )
            // The server and its headers are remote parameters (p0-121-1..3).
            val parameters = AdsManager.parameters
            // Sends a POST with an application/json body, and reads the URL and both X-LC headers
            // from AdsManager.parameters at build time.
            return Request.Builder()
                .url(parameters.feedbackUrl)
                .addHeader("X-LC-Id", parameters.feedbackUrlId)
                .addHeader("X-LC-Key", parameters.feedbackUrlKey)
                .method("POST", body.toRequestBody("application/json".toMediaType()))
                .build()
        }
    }
}
