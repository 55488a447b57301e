/*
 * Runs a full-screen scrolling text banner: it binds the layout to MainViewModel and reacts to the
 * banner LiveData by toggling a blink animation, the window brightness and a looping ExoPlayer
 * video background read from a template file. Window insets push the export and lock buttons below
 * a display cutout and keep a guideline above the keyboard. A global layout listener, attached
 * only between onResume and onPause, detects the soft keyboard and slides the input row. GIF
 * export may first pass through an ad prompt, then shows GifExportDialog, whose progress bar is
 * fed by exportProgress; onDestroy dismisses that dialog, releases the player and stops the lock
 * animators.
 */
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
import app.config.AdsInstance
import com.rallevex.ledbanner.R
import app.databinding.MainScreenBinding
import app.dialogs.AgreementCallbacks
import app.dialogs.AgreementDialog
import app.dialogs.DanmakuSettingsDialog
import app.dialogs.TipDialog
import app.dialogs.GifExportDialog
import app.main.config.AcceptPrivacyPolicyAction
import app.main.config.ExportEventCoroutine
import app.main.config.MainEventHandler
import app.main.config.OpenPrivacyPolicyAction
import app.main.config.OpenUserAgreementAction
import app.main.config.TextConfigBinder
import app.main.config.TextPanelListener
import app.ads.AdsManager
import app.ads.EventObserver
import app.ads.PageTracker
import app.template.list.AdsBaseActivity
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class MainActivity : AdsBaseActivity() {

    /**
     * Created on first access, which is in onCreate where it is attached to playerView;
     * REPEAT_MODE_ALL loops the template video, and playWhenReady starts it as soon as
     * playTemplate has prepared a source.
     */
    private val player by lazy {
        SimpleExoPlayer.Builder(this)
            .build().apply {
                repeatMode = Player.REPEAT_MODE_ALL
                playWhenReady = true
            }
    }
    /**
     * Held in a field so that onPause can remove the same instance that onResume added.
     */
    private val layoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { onKeyboardLayoutChanged() }
    lateinit var binding: MainScreenBinding
    val viewModel: MainViewModel by viewModels()

    /**
     * Written only by onKeyboardLayoutChanged; the other methods read it to decide whether
     * hideKeyboard is needed.
     */
    private var keyboardVisible = false


    /**
     * Non-null only while an export dialog is open: exportGif sets it, updateExportProgress writes
     * into it, and both the dialog's cancel callback and onDestroy clear it.
     */
    var gifDialog: GifExportDialog? = null
    // The open style panel, closed by a tap on the screen or the lock.
    private var settingsPanel: DanmakuSettingsDialog? = null
    /**
     * All three are assigned in onCreate before any observer, tap or lifecycle callback can reach
     * them.
     */
    private lateinit var blinkAnimator: ObjectAnimator
    private lateinit var fadeInAnimator: ObjectAnimator
    private lateinit var fadeOutAnimator: ObjectAnimator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Short-edges mode requires API 28 and lets the content draw into the cutout area; the
        // insets listener below then moves the top buttons down by the safe inset.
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

        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        binding.playerView.player = player

        binding.etInput.setOnFocusChangeListener { v, hasFocus -> onInputFocusChanged(v, hasFocus) }
        // The alpha swings between 0.3 and 1 in 100 ms and reverses forever, so one
        // dim-and-brighten cycle takes 200 ms; it runs until the text observer cancels it.
        blinkAnimator = ObjectAnimator.ofFloat(binding.marquee, "alpha", 0.3f, 1f).apply {
            duration = 100
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        // With four keyframes spread evenly over 2000 ms, the icon reaches full opacity about a
        // third of the way in and stays there. onEnd then chains the one-second fade-out, so one
        // tap shows the lock for roughly three seconds in total.
        fadeInAnimator = ObjectAnimator.ofFloat(binding.ivLock, "alpha", 0f, 1f, 1f, 1f)
            .apply {
                duration = 2000
                addListener(
                    onEnd = { fadeOutAnimator.start() },
                    onStart = { binding.ivLock.visibility = View.VISIBLE }
                )
            }

        // Setting GONE at the end removes the faded icon from the layout, rather than leaving it
        // invisible at alpha 0.
        fadeOutAnimator = ObjectAnimator.ofFloat(binding.ivLock, "alpha", 1f, 0f)
            .apply {
                duration = 1000
                addListener(
                    onEnd = { binding.ivLock.visibility = View.GONE }
                )
            }

        viewModel.events.observe(this, EventObserver(MainEventHandler(this)))
        viewModel.exportProgress.observe(this) { progress -> updateExportProgress(progress) }
        viewModel.text.observe(this) { banner ->
            if (banner != null) {
                // effect 2 makes the marquee blink, effect 5 raises the screen brightness
                val effects = banner.config.effect
                if (effects.contains(2)) {
                    blinkAnimator.start()
                } else {
                    blinkAnimator.cancel()
                    binding.marquee.alpha = 1f
                }
                if (effects.contains(5)) {
                    val attributes = window.attributes
                    attributes.screenBrightness = 1f
                    window.attributes = attributes
                } else {
                    val attributes = window.attributes
                    // -1 is WindowManager's value for no brightness override, which hands control
                    // back to the system setting.
                    attributes.screenBrightness = -1f
                    window.attributes = attributes
                }
                val style = banner.config
                if (style.background != -1 || style.colorSet != null) {
                    // Resetting to -1 makes the next playTemplate call differ from
                    // playingTemplate, so even the previously shown template is prepared again.
                    viewModel.playingTemplate = -1
                    // Playback is stopped and reset only when the player is playing or still
                    // loading, so an idle player is left as it is.
                    if (!player.isPlaying) {
                        if (player.isLoading)
                            player.stop(true)
                    } else player.stop(true)
                }
                // This branch is reached with dynamicBackground == -1 only when dynamicEffect is
                // non-null, by the condition above. The dynamic effect's second value is then used
                // as the index.
                if (style.dynamicBackground != -1 || style.dynamicEffect != null) {
                    var template = style.dynamicBackground
                    if (template == -1) {
                        template = style.dynamicEffect!!.second
                    }
                    playTemplate(template)
                }
            }
        }
        viewModel.displayText.observe(this) { input -> onInputTextChanged(input) }
        // Posted so the container takes focus only after it has been laid out, drawing focus away
        // from etInput.
        binding.clContainer.post { requestContainerFocus() }
        PageTracker.startPage("弹幕页")
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            insets?.displayCutout?.let { cutout ->
                ConstraintSet().apply {
                    clone(binding.clContainer)
                    // The margin is the button_top_margin dimension plus the cutout's safe inset;
                    // for example, a 24 px margin and an 80 px inset give 104 px.
                    connect(
                        binding.ivExport.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,
                        resources.getDimension(R.dimen.button_top_margin).toInt() + cutout.safeInsetTop
                    )
                    connect(
                        binding.ivLock.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,
                        cutout.safeInsetTop + resources.getDimension(R.dimen.button_top_margin).toInt()
                    )
                    applyTo(binding.clContainer)
                }
            }
            // The framework's WindowInsets.Type and isVisible require API 30, which is why the
            // check is above Q.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
                // keep the extra margin only while the keyboard is hidden
                val offset = if (view.rootWindowInsets.isVisible(WindowInsets.Type.ime())) 0
                else resources.getDimension(R.dimen.button_top_margin).toInt()
                ConstraintSet().apply {
                    clone(binding.clContainer)
                    // With a 900 px keyboard showing, the guideline ends 900 px from the bottom;
                    // with it hidden, ime.bottom is 0 and the end is just the margin.
                    setGuidelineEnd(binding.guideline.id, ime.bottom + offset)
                    applyTo(binding.clContainer)
                }
            }
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        // The dialog keeps appearing on every launch until onAgree stores the flag. Refusing
        // closes the activity.
        if (!getSharedPreferences("ledbanner", MODE_PRIVATE).getBoolean("privacy_policy", false)) {
            val dialog = AgreementDialog()
            dialog.callbacks = AgreementCallbacks().apply {
                onUserAgreementClick = OpenUserAgreementAction(this@MainActivity)
                onPrivacyClick = OpenPrivacyPolicyAction(this@MainActivity)
                onRefuse = { finish() }
                onAgree = AcceptPrivacyPolicyAction(this@MainActivity)
            }
            // If the privacy flag is already stored, no dialog is created at all.
            dialog.show(supportFragmentManager, "")
        }
    }

    private fun onInputFocusChanged(view: View, hasFocus: Boolean) {
        // The keyboard is hidden only if the layout listener has seen it open, for example when
        // requestContainerFocus takes focus away from the field.
        if (!hasFocus && keyboardVisible) {
            hideKeyboard()
        }
    }

    private fun requestContainerFocus() {
        binding.clContainer.requestFocus()
    }

    private fun onInputTextChanged(input: String?) {
        // Only text that differs from the current banner content reaches updateContent, and null
        // is stored as an empty string. When both the input and the content are null, equals
        // returns true and nothing is sent.
        if (!input.equals(viewModel.text.value?.content, ignoreCase = false)) {
            viewModel.updateContent(input ?: "")
        }
    }

    private fun updateExportProgress(progress: Int) {
        val dialog = gifDialog
        if (dialog != null) {
            // The progress bar is looked up on every update; an update that arrives before the
            // dialog's view exists is simply dropped.
            dialog.view?.findViewById<ProgressBar>(R.id.progress)?.progress = progress
        }
    }

    fun clearInput() {
        binding.etInput.editableText.clear()
    }

    fun showTemplates() {
        MobclickAgent.onEvent(this, "main_page_click")
        XPopup.statusBarShadowColor = 0
        val popupInfo = PopupInfo()
        popupInfo.hasStatusBarShadow = false
        popupInfo.xPopupCallback = TextPanelListener(this)
        // Requires viewModel.text to hold a banner, since the !! throws otherwise. The panel edits
        // that banner's config through TextConfigBinder.
        val popup = DanmakuSettingsDialog(this, viewModel.text.value!!.config, TextConfigBinder(this))
        popup.popupInfo = popupInfo
        popup.show()
        // Kept so that onScreenClick and toggleLock can dismiss the panel later.
        settingsPanel = popup
    }

    fun eventExportGif() {
        MobclickAgent.onEvent(this, "main_page_click")
        // very long content would produce a gif taller than four screens
        if (binding.marquee.getPaddingBitmapHeight() > resources.displayMetrics.heightPixels * 4) {
            TipDialog.newInstance(getString(R.string.gif_tip_content_too_long))
                .show(supportFragmentManager, "")
            // The generator is released on refusal, just as the cancel paths release it.
            viewModel.releaseGifGenerator()
        } else {
            if (AdsManager.parameters.exportRewardEnable) {
                // The ad prompt appears only when the reward feature is enabled and the ad
                // instance allows it for this interval; otherwise control falls through to
                // exportGif directly.
                if (AdsInstance.instance.shouldShowInterstitial("reward_export", AdsManager.parameters.exportRewardInterval)) {
                    val dialog = AlertDialog.Builder(this)
                        .setMessage(R.string.reward_tip)
                        .setNegativeButton(R.string.gif_tip_cancle) { _, _ -> viewModel.releaseGifGenerator() }
                        .setPositiveButton(R.string.reward_done) { _, _ ->
                            lifecycleScope.launch(Dispatchers.Main) {
                                // In default mode the export starts from the interstitial's
                                // callback. Otherwise it starts only if the reward ad reports a
                                // reward, via launchWhenResumed, which waits until the activity is
                                // resumed again after the ad.
                                if (AdsInstance.adType == AdsInstance.MODE_DEFAULT) {
                                    AdsInstance.instance.showInterstitial(this@MainActivity, "reward_export", 1, 0) {
                                        exportGif()
                                    }
                                } else {
                                    AdsInstance.instance.showRewardAd(this@MainActivity, "reward_export", 1500) { rewarded, _ ->
                                        if (rewarded) {
                                            lifecycleScope.launchWhenResumed { ExportEventCoroutine(this@MainActivity)() }
                                        }
                                    }
                                }
                            }
                        }
                        .show()
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(Color.parseColor("#101010"))
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(Color.parseColor("#ff0071"))
                    // Returning here means that, on this path, the export runs only from the
                    // positive button.
                    return
                }
            }
            exportGif()
        }
    }

    fun exportGif() {
        // This local shadows the field; inside the callback, this.gifDialog refers to the field.
        val gifDialog = GifExportDialog()
        gifDialog.cancel = {
            viewModel.releaseGifGenerator()
            this.gifDialog = null
            MobclickAgent.onEvent(this, "gif_click")
        }

        // The dialog is shown before the export starts, so progress posted by the view model has a
        // target.
        gifDialog.show(supportFragmentManager, "")
        this.gifDialog = gifDialog

        // The blink state is passed so the export can tell whether the blink effect is active.
        viewModel.exportGif(binding.marquee, binding.marqueeBackground, blinkAnimator.isRunning)
    }

    // Registered with the activity: registering from a click, after STARTED, throws.
    private val storagePermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGrant ->
            onStoragePermissionResult(isGrant)
        }

    fun requestStoragePermission() {
        // The request is launched only while the permission is missing; if it is already granted,
        // this method does nothing.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            storagePermissionRequest.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun onStoragePermissionResult(isGrant: Boolean) {
        if (isGrant) {
            // As the save button does, so a second tap cannot start a second export.
            viewModel.running = true
            viewModel.postEvent(14)
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val dialog = AlertDialog.Builder(this)
                .setMessage(R.string.gif_tip_allow_permission)
                .setNegativeButton(R.string.gif_tip_cancle, null)
                .setPositiveButton(R.string.gif_tip_go_setting) { _, _ ->
                    val intent = Intent()
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    // A package URI naming this app makes the details screen open for this app's
                    // own entry.
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivity(intent)
                }
                .show()
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(Color.parseColor("#101010"))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(Color.parseColor("#ff0071"))
        }
    }

    fun onScreenClick() {
        if (viewModel.locked.value == true) {
            // Taps during a fade are ignored, so repeated taps do not restart the animation.
            if (!fadeInAnimator.isRunning && !fadeOutAnimator.isRunning) {
                fadeInAnimator.start()
            }
        }
        // When locked is null, neither branch runs.
        if (viewModel.locked.value == false) {
            settingsPanel?.dismiss()
            if (keyboardVisible) {
                hideKeyboard()
            }
        }
    }

    fun toggleLock() {
        MobclickAgent.onEvent(this, "main_page_click")

        // Any fade in progress is stopped and alpha is forced to 1, so the lock icon is fully
        // opaque at the moment the state changes.
        fadeInAnimator.cancel()
        fadeOutAnimator.cancel()
        binding.ivLock.alpha = 1f
        if (keyboardVisible) {
            hideKeyboard()
        }
        // The keyboard and the style panel are closed before the lock toggles, so neither stays
        // open in the new state.
        settingsPanel?.dismiss()
        viewModel.toggleLocked()
        // locked is read after toggleLocked, so the page start or end follows the new state.
        if (viewModel.locked.value == true) {
            PageTracker.startPage("锁定页")
        } else {
            PageTracker.endPage("锁定页")
        }
    }

    override fun onDestroy() {
        // Before super.onDestroy(), while the dialog still has its fragment manager; the state may
        // already be saved (configuration change).
        gifDialog?.dismissAllowingStateLoss()
        gifDialog = null
        super.onDestroy()

        // The player is released once per activity instance. The listeners are removed after
        // cancelling, so no callback can touch ivLock after destruction.
        player.stop(false)
        player.release()
        fadeInAnimator.cancel()
        fadeInAnimator.removeAllListeners()
        fadeOutAnimator.cancel()
        fadeOutAnimator.removeAllListeners()
        PageTracker.endPage("弹幕页")
    }

    override fun onPause() {
        super.onPause()
        // Keyboard detection stops while the activity is paused and resumes in onResume.
        binding.clContainer.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        // Clearing playWhenReady pauses the video without dropping the prepared source; onResume
        // sets it back.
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
     * Runs on every global layout while resumed. State flips only on a change, so each startPage
     * for the input page is paired with one endPage.
     */
    private fun onKeyboardLayoutChanged() {
        val r = Rect()
        // If the container is 2000 px tall and the visible frame ends at 1100 px, the gap of 900
        // px counts as the keyboard being shown.
        binding.clContainer.getWindowVisibleDisplayFrame(r)
        // a visible-frame gap of 150px or more means the soft keyboard is shown
        if (binding.clContainer.height - r.bottom < 150) {
            if (keyboardVisible) {
                keyboardVisible = false
                PageTracker.endPage("输入页")
                // The row is slid back only from the fully raised position of -80; any other
                // offset leaves it where it is.
                if (binding.ivTemplate.translationY == -80f) {
                    viewModel.animateViews(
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
            PageTracker.startPage("输入页")
            // The four views of the input row rise by 80 px over 500 ms, keeping them above the
            // keyboard.
            viewModel.animateViews(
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

    fun playTemplate(template: Int) {
        // A repeated call for the template already playing returns at once, so text updates do not
        // restart the video; the text observer resets playingTemplate to -1 to force a reload.
        if (viewModel.playingTemplate != template) {
            viewModel.playingTemplate = template
            if (!player.isPlaying) {
                if (player.isLoading)
                    player.stop(true)
            } else player.stop(true)
            val dataSourceFactory = DefaultDataSourceFactory(this, "exoplayer")
            // The video is read from the app's external files directory; template 3, for example,
            // loads template/3.mp4 there.
            val file = File(File(getExternalFilesDir(null), "template"), "$template.mp4")
            player.prepare(
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(file.absolutePath))
            )
        }
    }
}
