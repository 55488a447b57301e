/*
 * Carries one feedback submission as strings, where email, countryCode, languageCode, content and
 * app must be given and the rest have defaults.
 */
package app.feedback

import android.os.Build

data class FeedBackBody(val email: String,
                        val version: String = "1.1.4",
                        val device: String = Build.MODEL,
                        val datetime: String = System.currentTimeMillis().toString(),
                        val countryCode: String,
                        val languageCode: String,
                        val content: String,
                        val bundleName: String = "",
                        val app:String)
