package com.rallevex.ledbanner.ui.activity.main

import android.Manifest
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.addListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.interfaces.SimpleCallback
import com.rallevex.ad.AdManager
import com.rallevex.ledbanner.R
import com.rallevex.ledbanner.databinding.ActivityMainBinding
import com.rallevex.ledbanner.ui.dialog.GifProgressDialog
import com.rallevex.ledbanner.ui.dialog.PrivacyPolicyActions
import com.rallevex.ledbanner.ui.dialog.PrivacyPolicyDialog
import com.rallevex.ledbanner.ui.dialog.TemplatePopup
import app.dialogs.TipDialog
import com.rallevex.ledbanner.util.AppConfig
import app.ads.EventObserver
import app.ads.PageTracker
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class MainActivity : BaseActivity() {

    /**
     * Created on first use in onCreate. It loops the loaded template video and starts as soon as
     * it is ready.
     */
    private val player by lazy {
        SimpleExoPlayer.Builder(this)
            .build().apply {
                repeatMode = Player.REPEAT_MODE_ALL
                playWhenReady = true
            }
    }
    /**
     * Held in a field because removeOnGlobalLayoutListener needs the same instance that was added
     * in onResume.
     */
    private val layoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { onKeyboardLayoutChanged() }
    private lateinit var binding: ActivityMainBinding
    private val viewModel: MainViewModel by viewModels()

    private var keyboardVisible = false


    private var gifDialog: GifProgressDialog? = null
    private lateinit var blinkAnimator: ObjectAnimator
    private lateinit var fadeInAnimator: ObjectAnimator
    private lateinit var fadeOutAnimator: ObjectAnimator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Short-edges mode lets content extend into the cutout. The insets listener below pushes
        // ivExport and ivLock down by safeInsetTop to compensate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val info = window.attributes
            info.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window.addFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        binding.root.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        binding.model = viewModel
        binding.lifecycleOwner = this
        binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        binding.playerView.player = player

        binding.etInput.setOnFocusChangeListener { v, hasFocus -> onInputFocusChanged(v, hasFocus) }
        // One blink cycle is 200 ms, with alpha going 0.3 to 1 and back.
        blinkAnimator = ObjectAnimator.ofFloat(binding.marquee, "alpha", 0.3f, 1f).apply {
            duration = 100
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        // The four values are spaced evenly over 2000 ms. Alpha reaches 1 after about 667 ms and
        // holds for the rest, then fadeOutAnimator takes 1000 ms and sets the icon to GONE.
        fadeInAnimator = ObjectAnimator.ofFloat(binding.ivLock, "alpha", 0f, 1f, 1f, 1f)
            .apply {
                duration = 2000
                addListener(
                    onEnd = { fadeOutAnimator.start() },
                    onStart = { binding.ivLock.visibility = View.VISIBLE }
                )
            }

        fadeOutAnimator = ObjectAnimator.ofFloat(binding.ivLock, "alpha", 1f, 0f)
            .apply {
                duration = 1000
                addListener(
                    onEnd = { binding.ivLock.visibility = View.GONE }
                )
            }

        viewModel.toastEvent.observe(this, EventObserver {
            Toast.makeText(
                this,
                it,
                Toast.LENGTH_SHORT
            ).show()
        })
        viewModel.exportProgress.observe(this) { progress -> updateExportProgress(progress) }
        viewModel.banner.observe(this) { banner ->
            if (banner != null) {
                // effect 2 makes the marquee blink, effect 5 raises the screen brightness
                val effects = banner.style.effects
                if (effects.contains(2)) {
                    blinkAnimator.start()
                } else {
                    blinkAnimator.cancel()
                    binding.marquee.alpha = 1f
                }
                if (effects.contains(5)) {
                    val attributes = window.attributes
                    attributes.screenBrightness = 1f
                    // The changed attributes only take effect once they are assigned back to the
                    // window.
                    window.attributes = attributes
                } else {
                    val attributes = window.attributes
                    // -1 returns brightness control to the system setting.
                    attributes.screenBrightness = -1f
                    window.attributes = attributes
                }
                val style = banner.style
                if (style.background != -1 || style.backgroundImage != null) {
                    // Resetting to -1 makes the next playTemplate call differ from
                    // currentTemplate, so even the previously shown template is prepared again.
                    viewModel.currentTemplate = -1
                    // Stops the player whether it is playing or still loading, and clears the
                    // media so the video no longer shows behind the background.
                    if (!player.isPlaying) {
                        if (player.isLoading)
                            player.stop(true)
                    } else player.stop(true)
                }
                // This branch is reached with template == -1 only when customTemplate is non-null,
                // by the condition above. The custom template's second value is then used as the
                // index.
                if (style.template != -1 || style.customTemplate != null) {
                    var template = style.template
                    if (template == -1) {
                        template = style.customTemplate!!.second
                    }
                    playTemplate(template)
                }
            }
        }
        viewModel.inputText.observe(this) { input -> onInputTextChanged(input) }
        // Posted so the container takes focus after the first layout, rather than the input field.
        binding.clContainer.post { requestContainerFocus() }
        PageTracker.onPageStart("弹幕页")
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            insets?.displayCutout?.let { cutout ->
                ConstraintSet().apply {
                    clone(binding.clContainer)
                    // The top margin is the base dimension plus the cutout's safe top inset, for
                    // example 16 + 80 = 96px.
                    connect(
                        binding.ivExport.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,
                        resources.getDimension(2131099791).toInt() + cutout.safeInsetTop
                    )
                    connect(
                        binding.ivLock.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,
                        cutout.safeInsetTop + resources.getDimension(2131099791).toInt()
                    )
                    applyTo(binding.clContainer)
                }
            }
            // Only API 30 and above, where WindowInsets.Type.ime is available. Below that, the
            // guideline keeps its layout position.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
                // keep the extra margin only while the keyboard is hidden
                val offset = if (view.rootWindowInsets.isVisible(WindowInsets.Type.ime())) 0
                else resources.getDimension(2131099791).toInt()
                ConstraintSet().apply {
                    clone(binding.clContainer)
                    // For example, a 900px keyboard puts the guideline 900px from the bottom. With
                    // the keyboard hidden, the offset is just the base margin.
                    setGuidelineEnd(binding.guideline.id, ime.bottom + offset)
                    applyTo(binding.clContainer)
                }
            }
            insets
        }
        // The dialog keeps appearing on every launch until done stores the flag. Cancelling it
        // closes the activity.
        if (!getSharedPreferences("ledbanner", MODE_PRIVATE).getBoolean("privacy_policy", false)) {
            val dialog = PrivacyPolicyDialog()
            dialog.actions = PrivacyPolicyActions().apply {
                service = { privacy() }
                policy = { privacy() }
                cancel = { finish() }
                done = {
                    getSharedPreferences("ledbanner", MODE_PRIVATE).edit()
                        .putBoolean("privacy_policy", true).apply()
                }
            }
            dialog.show(supportFragmentManager, "")
        }
    }

    private fun privacy() {
        // Failures to open the agreement page are ignored.
        runCatching {
            val intent = Intent(this, AgreementActivity::class.java)
            startActivity(intent)
        }
    }

    private fun onInputFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus && keyboardVisible) {
            hideKeyboard()
        }
    }

    private fun requestContainerFocus() {
        binding.clContainer.requestFocus()
    }

    private fun onInputTextChanged(input: String?) {
        // The comparison is case-sensitive, so "Hi" versus "hi" still updates. Null input is
        // stored as an empty string.
        if (!input.equals(viewModel.banner.value?.content, ignoreCase = false)) {
            viewModel.updateContent(input ?: "")
        }
    }

    private fun updateExportProgress(progress: Int) {
        val dialog = gifDialog
        if (dialog != null) {
            // Progress is dropped while no dialog is open or its view is not yet created.
            dialog.view?.findViewById<ProgressBar>(2131231056)?.progress = progress
        }
    }

    fun clearInput() {
        binding.etInput.editableText.clear()
    }

    fun showTemplates() {
        MobclickAgent.onEvent(this, "main_page_click")
        XPopup.c = 0
        val popupInfo = PopupInfo()
        popupInfo.r = false
        popupInfo.xPopupCallback = object : SimpleCallback() {
            override fun onDismiss() {
                hideKeyboard()
            }
        }
        // Requires the banner to be loaded already.
        val popup = TemplatePopup(this, viewModel.banner.value!!.style) { index -> playTemplate(index) }
        popup.popupInfo = popupInfo
        popup.show()
    }

    fun eventExporeGif() {
        MobclickAgent.onEvent(this, "main_page_click")
        // very long content would produce a gif taller than four screens
        if (binding.marquee.paddingBitmapHeight > resources.displayMetrics.heightPixels * 4) {
            TipDialog.newInstance(getString(R.string.gif_tip_content_too_long))
                .show(supportFragmentManager, "")
            viewModel.cancelExport()
        } else {
            if (AppConfig.config.rewardExport) {
                if (AdManager.shouldShowReward("reward_export", AppConfig.config.rewardExportLimit)) {
                    // Declining cancels the export. Accepting exports only after a reward is
                    // granted.
                    val dialog = AlertDialog.Builder(this)
                        .setMessage(2131689667)
                        .setNegativeButton(2131689565) { _, _ -> viewModel.cancelExport() }
                        .setPositiveButton(2131689666) { _, _ ->
                            lifecycleScope.launch(Dispatchers.Main) {
                                if (AdManager.platform == AdManager.defaultPlatform) {
                                    AdManager.showReward(this@MainActivity, "reward_export", 1, 0) {
                                        exportGif()
                                    }
                                } else {
                                    AdManager.loadReward(this@MainActivity, "reward_export", 1500) { rewarded, _ ->
                                        if (rewarded) {
                                            // Waits until the activity is resumed again before
                                            // exporting.
                                            lifecycleScope.launchWhenResumed { exportGif() }
                                        }
                                    }
                                }
                            }
                        }
                        .show()
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(Color.parseColor("#101010"))
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(Color.parseColor("#ff0071"))
                    // Returns so exportGif is not called before the reward.
                    return
                }
            }
            exportGif()
        }
    }

    private fun exportGif() {
        val gifDialog = GifProgressDialog()
        // Clearing the field stops later progress updates from reaching a dismissed dialog.
        gifDialog.cancel = {
            viewModel.cancelExport()
            this.gifDialog = null
            MobclickAgent.onEvent(this, "gif_click")
        }

        gifDialog.show(supportFragmentManager, "")
        this.gifDialog = gifDialog

        viewModel.exportGif(binding.marquee, binding.marqueeBackground, blinkAnimator.isRunning)
    }

    fun requestStoragePermission() {
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGrant ->
                onStoragePermissionResult(isGrant)
            }.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun onStoragePermissionResult(isGrant: Boolean) {
        if (isGrant) {
            viewModel.performAction(14)
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val dialog = AlertDialog.Builder(this)
                .setMessage(2131689564)
                .setNegativeButton(2131689565, null)
                .setPositiveButton(2131689567) { _, _ ->
                    val intent = Intent()
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivity(intent)
                }
                .show()
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(Color.parseColor("#101010"))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(Color.parseColor("#ff0071"))
        }
    }

    fun onScreenClick() {
        if (viewModel.isLocked.value == true) {
            // Taps during a running fade do not restart it.
            if (!fadeInAnimator.isRunning && !fadeOutAnimator.isRunning) {
                fadeInAnimator.start()
            }
        }
        // When isLocked is null, neither branch runs.
        if (viewModel.isLocked.value == false) {
            viewModel.closePanels()
            if (keyboardVisible) {
                hideKeyboard()
            }
        }
    }

    fun toggleLock() {
        MobclickAgent.onEvent(this, "main_page_click")

        // Cancelling fadeInAnimator runs its onEnd, which starts fadeOutAnimator. The next line
        // cancels that, and its onEnd hides ivLock. Keep this order so the icon ends up hidden
        // with alpha reset to 1.
        fadeInAnimator.cancel()
        fadeOutAnimator.cancel()
        binding.ivLock.alpha = 1f
        if (keyboardVisible) {
            hideKeyboard()
        }
        viewModel.closePanels()
        val lock = viewModel.lock
        // A null value is treated as unlocked, so the first toggle locks.
        lock.value = !(lock.value ?: false)
        if (viewModel.isLocked.value == true) {
            PageTracker.onPageStart("锁定页")
        } else {
            PageTracker.onPageEnd("锁定页")
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        player.stop(false)
        player.release()
        fadeInAnimator.cancel()
        fadeInAnimator.removeAllListeners()
        fadeOutAnimator.cancel()
        fadeOutAnimator.removeAllListeners()
        gifDialog?.dismiss()
        gifDialog = null
        PageTracker.onPageEnd("弹幕页")
    }

    override fun onPause() {
        super.onPause()
        binding.clContainer.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        // Playback pauses while the activity is not in the foreground and resumes in onResume.
        player.playWhenReady = false
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        binding.clContainer.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        player.playWhenReady = true
        MobclickAgent.onResume(this)
    }


    fun hideKeyboard() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.etInput.windowToken, 0)
    }

    /**
     * Runs on every global layout while resumed. State flips only on a change, so each onPageStart
     * for the input page is paired with one onPageEnd.
     */
    private fun onKeyboardLayoutChanged() {
        val r = Rect()
        binding.clContainer.getWindowVisibleDisplayFrame(r)
        // a visible-frame gap of 150px or more means the soft keyboard is shown
        if (binding.clContainer.height - r.bottom < 150) {
            if (keyboardVisible) {
                keyboardVisible = false
                PageTracker.onPageEnd("输入页")
                // Slides back only when the controls rest at the raised offset. If they are still
                // mid-animation, they are left where they are.
                if (binding.ivTemplate.translationY == -80f) {
                    viewModel.animate(
                        listOf(
                            binding.etInput,
                            binding.ivSetting,
                            binding.ivTemplate,
                            binding.ivClear
                        ),
                        "translationY", binding.ivTemplate.translationY, 0f, 500
                    )
                }
            }
        } else if (!keyboardVisible) {
            keyboardVisible = true
            PageTracker.onPageStart("输入页")
            // Raises the input and its three buttons from 0 to -80 over 500 ms. The slide-back
            // check above compares against this -80.
            viewModel.animate(
                listOf(
                    binding.etInput,
                    binding.ivSetting,
                    binding.ivTemplate,
                    binding.ivClear
                ),
                "translationY", 0f, -80f, 500
            )
        }
    }

    private fun playTemplate(template: Int) {
        // The same template is ignored, so repeated banner emissions do not restart the video.
        if (viewModel.currentTemplate != template) {
            viewModel.currentTemplate = template
            if (!player.isPlaying) {
                if (player.isLoading)
                    player.stop(true)
            } else player.stop(true)
            val dataSourceFactory = DefaultDataSourceFactory(this, "exoplayer")
            // For example, template 3 resolves to template/3.mp4 under the app's external files
            // directory.
            val file = File(File(getExternalFilesDir(null), "template"), "$template.mp4")
            player.prepare(
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(file.absolutePath))
            )
        }
    }
}
