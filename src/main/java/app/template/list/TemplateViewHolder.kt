/*
 * Holds a row's binding plus the video player and blink animator made during bind. They are kept
 * here so onViewRecycled can release and cancel them.
 */
package app.template.list

import android.animation.ObjectAnimator
import app.config.adapter.BindingViewHolder
import app.databinding.PlayerMarqueeBaseBinding
import com.google.android.exoplayer2.SimpleExoPlayer

class TemplateViewHolder(binding: PlayerMarqueeBaseBinding) :
    BindingViewHolder<PlayerMarqueeBaseBinding>(binding) {
    var player: SimpleExoPlayer? = null
    var alphaAnimator: ObjectAnimator? = null
}
