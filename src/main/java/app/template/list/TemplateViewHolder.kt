package app.template.list

import android.animation.ObjectAnimator
import app.config.adapter.BindingViewHolder
import app.databinding.PlayerMarqueeBaseBinding
import h.e.b.a.b0

/**
 * Keeps each row's player and animator so that recycling can release them.
 */
class TemplateViewHolder(binding: PlayerMarqueeBaseBinding) :
    BindingViewHolder<PlayerMarqueeBaseBinding>(binding) {
    var player: b0? = null
    var alphaAnimator: ObjectAnimator? = null
}
