/*
 * Runs first-launch setup and then moves on to the main screen. On each resume it unpacks bundled
 * assets and seeds the database on the IO dispatcher, guided by two one-shot flags in the
 * "ledbanner" preferences. If setup fails, it shows a message and closes. If the privacy policy
 * flag is set, it then starts the analytics SDK and ads and shows a launch interstitial whose
 * completion opens MainActivity. Otherwise it opens MainActivity directly.
 */
package com.rallevex.ledbanner.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import app.config.AdsInstance
import app.config3.TextConfig
import app.template.data.Template
import app.text.data.TextItem
import app.template.list.AdsBaseActivity
import app.ads.AdsManager
import app.ads.AssetUnzipper
import app.ads.ChannelHelper
import com.rallevex.ledbanner.R
import com.rallevex.ledbanner.data.AppDatabase
import com.rallevex.ledbanner.ui.activity.main.MainActivity
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : AdsBaseActivity() {
    /**
     * Nothing in this class assigns it, so it must be set before initData reaches the database
     * reset branch, or reading it throws.
     */
    lateinit var database: AppDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }

    /**
     * Setup runs on every resume, not only on creation. The flags checked in initData keep
     * repeated runs from unzipping and seeding again.
     */
    override fun onResume() {
        super.onResume()

        lifecycleScope.launch {
                // initData does file and database work, so it runs off the main thread, and only
                // its Boolean result comes back.
                val initialized = withContext(Dispatchers.IO) {
                    val initData = initData()
                    if (!initData) {
                        // The toast has to be shown on the UI thread, so it is posted from inside
                        // the IO block. The delay gives it time to appear before the activity
                        // finishes.
                        runOnUiThread { Toast.makeText(this@SplashActivity, R.string.init_data_failed, Toast.LENGTH_SHORT).show() }
                        delay(1500)
                        finish()
                    }
                    initData
                }
                // After a failure the activity is already finishing, so returning here keeps
                // MainActivity from being opened.
                if (!initialized) return@launch
                val sharedPreferences = getSharedPreferences("ledbanner", Context.MODE_PRIVATE)
                val privacyPolicyAccepted = sharedPreferences.getBoolean("privacy_policy",false)
                // Analytics and ads start only after the user has accepted the privacy policy.
                // Without that flag the splash goes straight to the main screen.
                if(privacyPolicyAccepted) {
                UMConfigure.init(this@SplashActivity.applicationContext,null, ChannelHelper.getChannel(this@SplashActivity.applicationContext),
                        UMConfigure.DEVICE_TYPE_PHONE,"");
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
                AdsManager.initAds(this@SplashActivity.applicationContext)
                // gotoMain is the completion callback, so navigation waits for the interstitial
                // shown under the "launch" key with the configured interval and the 3000 argument.
                AdsInstance.instance.showInterstitial(this@SplashActivity, "launch", AdsManager.parameters.launchInterstitialInterval, 3000) {
                    gotoMain()
                 }
            } else {
                    gotoMain()
                }
        }
        
        
    }
    
    /**
     * Returns false only when unzipping fails. Each reset flag defaults to true, so the first run
     * does both steps, and each flag is then stored as false so later runs skip them.
     */
    private fun initData(): Boolean {
        val sharedPreferences = getSharedPreferences("ledbanner", Context.MODE_PRIVATE)
        val resetSource = sharedPreferences.getBoolean("resetsource", true)
        if (resetSource) {
            try {
                AssetUnzipper.unzipAsset(this, "resource.zip")
            } catch (t: Throwable) {
                return false
            }
        }
        // The early return on an unzip failure skips this write, so the flag stays true and the
        // next launch tries the unzip again.
        sharedPreferences.edit {
            putBoolean("resetsource", false)
        }

        val resetDatabase = sharedPreferences.getBoolean("resetdatabase", true)
        if (resetDatabase) {
            val db = database
            // Every table is emptied before seeding, so the reset starts from nothing, and one
            // default TextItem becomes the text row.
            db.clearAllTables()
            db.textDao().insert(TextItem())


            //初始模版数据
            val templateDao = db.templateDao()
            val defaultTextConfig = TextConfig(
                font = 1,
                effect = HashSet(listOf(1, 2, 3, 6, 2)),
                textColor = 88)

            // Six starter templates are built with fixed configs and stored in one saveTemplates
            // call.
            val templates: MutableList<Template> = ArrayList()
            templates += Template(1, -200, defaultTextConfig)

            var templateConfig = TextConfig(
                effect = HashSet(listOf(
                    0,
                    2,
                    6
                )),
                textColor = 89
            )
            templates += Template(2, -500, templateConfig)

            templateConfig = TextConfig(
                font = 2,
                effect = HashSet(listOf(
                    3,
                    2,
                    1,
                    6,
                    100
                )),
                textColor = -1,
                background = 5
            )
            templates += Template(3, 0, templateConfig)



            templateConfig = TextConfig(
                font = 5,
                effect = HashSet(listOf(
                    6,
                    4
                )),
                textColor = -1,
                background = 6
            )
            templates += Template(4, -400, templateConfig)

            templateConfig = TextConfig(

                effect = HashSet(listOf(
                    6
                )),
                textColor = 88
            )
            templates += Template(5, -300, templateConfig)
            templateConfig = TextConfig(

                effect = HashSet(listOf(
                    6
                )),
                textColor = -1,
                background = 1
            )
            templates += Template(6, 120, templateConfig)

            templateDao.saveTemplates(templates)
        }
        // This runs after the templates are saved, so a throw during seeding leaves the flag true
        // and the next launch seeds again.
        sharedPreferences.edit {
            putBoolean("resetdatabase", false)
        }
        return true
    }

    /**
     * Finishing the splash keeps it out of the back stack.
     */
    private fun gotoMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
