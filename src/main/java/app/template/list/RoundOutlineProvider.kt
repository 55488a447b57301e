/*
 * Gives a view a rounded-rectangle outline with 15-pixel corners over its full size. It does
 * nothing when outline is null.
 */
package app.template.list

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        outline?.setRoundRect(0, 0, view!!.width, view.height, 15.0f)
    }
}
