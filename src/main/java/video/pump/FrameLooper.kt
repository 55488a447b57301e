package video.pump

class FrameLooper : HandlerHolder() {

    @Volatile
    var stopped = false

    @Volatile
    var paused = false

    override fun stop() {
        stopped = true
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Removing callbacks drops the pending reschedule; resume starts a new chain.
     */
    @Synchronized
    override fun pause() {
        paused = true
        handler.removeCallbacksAndMessages(null)
    }

    override fun resume() {
        // The guard keeps a second chain from starting.
        if (paused) {
            paused = false
            scheduleFrame()
        }
    }

    /**
     * Sends message 2, then re-posts itself with no delay until stopped or paused, running as fast
     * as the looper allows. Synchronized with pause, so no re-post follows its removal.
     */
    @Synchronized
    fun scheduleFrame() {
        handler.sendEmptyMessage(2)
        if (!stopped && !paused) {
            handler.postDelayed({ scheduleFrame() }, 0)
        }
    }
}
