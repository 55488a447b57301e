/*
 * Bottom popup that shows the given TextConfig in an EditorAdapter list and reports page time to
 * analytics. configListener is passed to the adapter unchanged. onShow starts the page through
 * PageTracker. onDismiss ends it, unless PageTracker.previousPage already equals this page name,
 * and then sets pageStarted.
 */
package app.dialogs

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.ads.PageTracker
import app.config.adapter.EditorAdapter
import app.config3.TextConfig
import com.umeng.analytics.MobclickAgent
import com.lxj.xpopup.core.BottomPopupView

class DanmakuSettingsDialog(
    context: Context,
    private val config: TextConfig,
    private val configListener: (EditorAdapter.Listeners) -> Unit,
) : BottomPopupView(context) {
    override fun onCreate() {
        setupViews()
    }

    private fun onCloseClick(view: View) { // 关闭按钮点击
        dismiss()
    }

    private fun setupViews() {
        // 设置弹幕编辑界面
        val adapter = EditorAdapter(config, configListener)
        findViewById<RecyclerView>(R.id.rv_content).adapter = adapter
        // 点击关闭按钮
        findViewById<View>(R.id.btn_close).setOnClickListener(::onCloseClick)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_danmaku_settings
    }

    override fun onDismiss() {
        val pageName = "弹幕设置页"
        super.onDismiss()
        // super.onDismiss() runs first. The page end is reported only when the tracker's previous
        // page differs from this name.
        if (PageTracker.previousPage != pageName) {
            MobclickAgent.onPageEnd(pageName)
            PageTracker.pageStarted = true
        }
    }

    override fun onShow() {
        // This name must match the one in onDismiss, or the end check compares against a different
        // page.
        PageTracker.startPage("弹幕设置页")
    }
}
