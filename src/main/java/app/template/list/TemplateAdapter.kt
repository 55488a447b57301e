package app.template.list

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import app.R
import app.config.adapter.BindingViewHolder
import app.databinding.PlayerMarqueeBaseBinding
import app.template.data.Template
import h.e.b.a.k1.s
import h.e.b.a.m1.c
import h.e.b.a.o1.t
import h.e.b.a.q0
import h.e.b.a.x0
import h.e.b.a.z
import java.io.File

/**
 * Lists templates. A row that has a dynamic background or effect gets its own muted, looping
 * preview player on bind, which is released when the row is recycled.
 */
class TemplateAdapter(
    private val itemClickListener: (View, Int, Template) -> Unit
) : ListAdapter<Template, BindingViewHolder<*>>(TemplateDiffCallback()) {

    /**
     * There is only one view type, so the type check in onBindViewHolder always passes and the
     * viewModel is always set before the code below reads it.
     */
    private val viewType = 1
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    private fun onItemClick(holder: BindingViewHolder<*>, position: Int, v: View) {
        itemClickListener(holder.itemView, position, getItem(position))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        if (holder.itemViewType == viewType) {
            (holder as TemplateViewHolder).binding.viewModel = getItem(position)
            // The click listener is replaced on every bind, so it reports the position and item
            // from the latest bind.
            holder.itemView.setOnClickListener { v ->
                onItemClick(holder, position, v)
            }
        }

        val v = (holder as TemplateViewHolder).binding.viewModel!!
        val context = holder.itemView.context
        // -1 means no dynamic background. A clip is shown if either a dynamic effect or a dynamic
        // background is set.
        if (v.config.dynamicEffect != null || holder.binding.viewModel!!.config.dynamicBackground != -1) {
            holder.binding.playerView.visibility = View.VISIBLE
            holder.binding.playerView.outlineProvider = RoundOutlineProvider()
            holder.binding.playerView.clipToOutline = true

            // dynamicBackground wins over dynamicEffect. For example, dynamicBackground 3 plays
            // template/3.mp4 under the app's external files directory.
            val id = holder.binding.viewModel!!.run {
                if (config.dynamicBackground != -1) config.dynamicBackground else config.dynamicEffect!!.second
            }
            val ff = File(File(context.getExternalFilesDir(null), "template"), "$id.mp4")
            val uri = Uri.parse(ff.absolutePath)

            val renderersFactory = z(context)
            val trackSelector = c(context)
            val loadControl = h.e.b.a.x()
            val bandwidthMeter = h.e.b.a.o1.o_2.j(context)
            // Uses the binding thread's looper and falls back to the main looper if that thread
            // has none.
            val looper = Looper.myLooper() ?: Looper.getMainLooper()
            val analyticsCollector = h.e.b.a.b1.a(h.e.b.a.p1.e_2.a)
            h.e.b.a.l1.r.d.n(true)
            // A fresh player is made per bind; onViewRecycled stops it, releases it and clears the
            // field.
            holder.player = x0(
                context,
                renderersFactory,
                trackSelector,
                loadControl,
                bandwidthMeter,
                analyticsCollector,
                h.e.b.a.p1.e_2.a,
                looper
            )

            val mediaSource = s(
                uri,
                h.e.b.a.o1.q(holder.itemView.context, "template"),
                h.e.b.a.f1.f_2(),
                h.e.b.a.e1.m_2.a,
                t(),
                null,
                1048576,
                null
            )
            holder.player?.a(mediaSource)

            // mute the preview
            val audioComponent: q0.a? = holder.player?.r()
            if (audioComponent != null) {
                val player = audioComponent as x0
                player.U()
                val volume = h.e.b.a.p1.b0.j(0.0f, 0.0f, 1.0f)
                // The volume is stored and listeners are notified only when the value actually
                // changes.
                if (player.C != volume) {
                    player.C = volume
                    player.N()
                    for (listener in player.g) {
                        listener.m(volume)
                    }
                }
            }
            // repeat all, start playing when ready
            holder.player?.y(2)
            holder.player?.s(true)
            holder.binding.playerView.player = holder.player
        } else {
            // With no clip the player view is hidden, so it takes no space in the row.
            holder.binding.playerView.visibility = View.GONE
        }

        // Effect code 2 makes the marquee text blink: alpha goes 0.6 to 1 in 100 ms and back, so
        // one full cycle takes 200 ms and repeats forever.
        if (holder.binding.viewModel!!.config.effect.contains(2)) {
            holder.alphaAnimator = ObjectAnimator.ofFloat(holder.binding.marqueeText, "alpha", 0.6f, 1f).also {
                it.duration = 100
                it.repeatMode = ValueAnimator.REVERSE
                it.repeatCount = ValueAnimator.INFINITE
                it.start()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val binding = DataBindingUtil.inflate<PlayerMarqueeBaseBinding>(
            LayoutInflater.from(parent.context),
            R.layout.player_marquee_base,
            parent,
            false
        )
        return TemplateViewHolder(binding)
    }

    /**
     * Stops and releases the player and cancels the blink, so a reused holder starts with neither
     * until it is bound again.
     */
    override fun onViewRecycled(holder: BindingViewHolder<*>) {
        super.onViewRecycled(holder)
        (holder as TemplateViewHolder).also {
            it.player?.k(true)
            it.player?.release()
            it.player = null
            it.alphaAnimator?.cancel()
            it.alphaAnimator = null
        }
    }
}
