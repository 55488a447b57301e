/*
 * Gives a view an outline over its full bounds with corners rounded by 15 pixels.
 */
package app.config.adapter

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

internal class RoundOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        outline?.setRoundRect(0, 0, view!!.width, view.height, 15F)
    }
}
