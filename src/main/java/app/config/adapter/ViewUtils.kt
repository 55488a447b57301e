package app.config.adapter

import android.view.View
import androidx.annotation.StringRes
import com.rallevex.ledbanner.marquee.MarqueeTextView
import app.text.data.TextItem

/**
 * Hides the view if [hide] is true and it is visible, or shows it if [hide] is false and it is
 * gone; other visibility states are left unchanged.
 */
fun View.toggleVisibility(hide: Boolean){
    if (hide) {
        if (visibility == View.VISIBLE) visibility = View.GONE
    } else {
        if (visibility  == View.GONE) visibility = View.VISIBLE
    }
}

internal fun MarqueeTextView.setEmptyText(empty: String) {
    text = empty
}

/**
 * Throws if item or its content is null.
 */
internal fun MarqueeTextView.setMarqueeText(item: TextItem?) {
    text = item?.content!!
}

internal fun MarqueeTextView.setTextFromResource(@StringRes id: Int) {
    text = context.getString(id)
}

/**
 * Hidden means GONE, so the view takes no layout space.
 */
internal fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
