/*
 * Shows templates in a RecyclerView. Each row renders the template's marquee text. Templates with
 * a dynamic effect or background also get a muted, looping video preview, read from an mp4 file
 * under the app's external "template" directory. Binding creates the SimpleExoPlayer and, for
 * effect 2, a blinking alpha animator. Both are kept on the TemplateViewHolder so onViewRecycled
 * can release them. Taps report the row view, its current position and its template to the
 * supplied listener.
 */
package app.template.list

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.config.adapter.BindingViewHolder
import app.config.adapter.RoundOutlineProvider
import app.databinding.PlayerMarqueeBaseBinding
import app.template.data.Template
import com.rallevex.ledbanner.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import java.io.File

class TemplateAdapter(
    private val itemClickListener: (View, Int, Template) -> Unit
) : ListAdapter<Template, BindingViewHolder<*>>(TemplateDiffCallback()) {

    /**
     * Only one view type exists, so every holder takes the TemplateViewHolder branch in
     * onBindViewHolder.
     */
    private val viewType = 1
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    /**
     * The clicked view v is not passed on. The listener receives the row's itemView and the item
     * at the given position.
     */
    private fun onItemClick(holder: BindingViewHolder<*>, position: Int, v: View) {
        itemClickListener(holder.itemView, position, getItem(position))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        if (holder.itemViewType == viewType) {
            (holder as TemplateViewHolder).binding.viewModel = getItem(position)
            // The click listener is replaced on every bind. It reads the holder's position at tap
            // time, so rows inserted or removed above it since the bind do not shift the item.
            holder.itemView.setOnClickListener { v ->
                val current = holder.adapterPosition
                if (current != RecyclerView.NO_POSITION) onItemClick(holder, current, v)
            }
        }

        // The viewModel was set just above for the only view type, so the !! holds here.
        val template = (holder as TemplateViewHolder).binding.viewModel!!
        val context = holder.itemView.context
        // A preview shows when a dynamic effect is present or dynamicBackground is not -1.
        if (template.config.dynamicEffect != null || template.config.dynamicBackground != -1) {
            holder.binding.playerView.visibility = View.VISIBLE
            holder.binding.playerView.outlineProvider = RoundOutlineProvider()
            holder.binding.playerView.clipToOutline = true

            // dynamicBackground wins. For example, dynamicBackground 5 gives 5.mp4, while
            // dynamicBackground -1 with dynamicEffect (3, 7) gives 7.mp4.
            val id = template.run {
                if (config.dynamicBackground != -1) config.dynamicBackground else config.dynamicEffect!!.second
            }
            val file = File(File(context.getExternalFilesDir(null), "template"), "$id.mp4")
            val uri = Uri.parse(file.absolutePath)

            // Each bind with a preview creates a new player, and onViewRecycled releases it.
            holder.player = SimpleExoPlayer.Builder(context).build()

            val mediaSource = ProgressiveMediaSource.Factory(
                DefaultDataSourceFactory(holder.itemView.context, "template")
            ).createMediaSource(uri)
            // The player is muted, loops the single file forever and starts as soon as it is
            // buffered.
            holder.player?.prepare(mediaSource)

            // mute the preview
            holder.player?.volume = 0f
            // repeat all, start playing when ready
            holder.player?.repeatMode = Player.REPEAT_MODE_ALL
            holder.player?.playWhenReady = true
            holder.binding.playerView.player = holder.player
        } else {
            // Static templates hide the player view so the row shows only the marquee text.
            holder.binding.playerView.visibility = View.GONE
        }

        // Effect 2 makes the text blink between alpha 0.6 and 1. It reverses every 100 ms and
        // repeats until cancelled in onViewRecycled.
        if (template.config.effect.contains(2)) {
            holder.alphaAnimator = ObjectAnimator.ofFloat(holder.binding.marqueeText, "alpha", 0.6f, 1f).also {
                it.duration = 100
                it.repeatMode = ValueAnimator.REVERSE
                it.repeatCount = ValueAnimator.INFINITE
                it.start()
            }
        }
    }

    /**
     * item_template is inflated as a PlayerMarqueeBaseBinding and wrapped in a TemplateViewHolder,
     * the type that onBindViewHolder casts to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val binding = DataBindingUtil.inflate<PlayerMarqueeBaseBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_template,
            parent,
            false
        )
        return TemplateViewHolder(binding)
    }

    /**
     * Stops and releases the player and cancels the blink (the text's alpha back to 1), so a reused
     * holder starts with neither until it is bound again.
     */
    override fun onViewRecycled(holder: BindingViewHolder<*>) {
        super.onViewRecycled(holder)
        (holder as TemplateViewHolder).also {
            // stop(true) also clears the prepared media before the player is released.
            it.player?.stop(true)
            it.player?.release()
            it.player = null
            it.alphaAnimator?.cancel()
            it.alphaAnimator = null
            it.binding.marqueeText.alpha = 1f
        }
    }
}
