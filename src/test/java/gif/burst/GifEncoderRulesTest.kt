package gif.burst

import android.graphics.Bitmap
import android.graphics.Color
import com.bilibili.burstlinker.BurstLinker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import javax.imageio.ImageIO

/** After the renderer, frames queued on GifEncoderThread end as a GIF through BurstLinker, with the resume/progress rules. */
@RunWith(RobolectricTestRunner::class)
class GifEncoderRulesTest {

    /**
     * The thread waits for frames (a wakeup with none queued does not end the GIF), takes 3 per batch, asks for
     * more (onBufferLow, the renderer's resume) once 10 or fewer are left, reports frames done, finishes the file.
     */
    @Test
    fun framesBecomeOneGifImageEach() {
        val out = File.createTempFile("frames", ".gif")
        val low = mutableListOf<Int>()
        val progress = mutableListOf<Int>()
        var finished = false
        lateinit var t: GifEncoderThread
        t = GifEncoderThread {
            onBufferLow = { low += t.frameQueue.size }
            onFrameProgress = { progress += it }
            onFinish = { finished = true }
        }
        t.withLock { encoder = BurstLinker().also { it.init(16, 8, out.path, 3) }; condition.signalAll() }
        t.start()
        fun waiting() { val end = System.currentTimeMillis() + 5000
            while (!t.withLock { lock.hasWaiters(condition) }) { check(System.currentTimeMillis() < end) { "encoder not waiting" }; Thread.sleep(5) } }
        waiting()
        t.withLock { condition.signalAll() }   // woken with an empty queue
        waiting()
        t.withLock {
            repeat(20) { i -> frameQueue.addLast(Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(if (i % 2 == 0) Color.RED else Color.BLUE) }) }
            condition.signalAll()
        }
        waiting()
        t.withLock { this.finished = true; condition.signalAll() }
        t.join(10000)

        assertEquals(listOf(8, 5, 2, 0), low)
        assertEquals(listOf(3, 6, 9, 12, 15, 18, 20), progress)
        assertTrue(finished)
        val bytes = out.readBytes()
        assertEquals("GIF89a", String(bytes, 0, 6, Charsets.US_ASCII))
        assertEquals(0x3B, bytes.last().toInt())
        val reader = ImageIO.getImageReadersByFormatName("gif").next()
        reader.input = ImageIO.createImageInputStream(out)
        assertEquals(20, reader.getNumImages(true))
    }

    /** The encoder is set and signalled while the thread is past its first check but not yet holding the lock: not lost. */
    @Test
    fun encoderSetBeforeTheThreadWaitsIsSeen() {
        var finished = false
        val t = GifEncoderThread { onFinish = { finished = true } }
        t.lock.lock()
        t.start()
        val end = System.currentTimeMillis() + 5000
        while (!t.lock.hasQueuedThread(t)) { check(System.currentTimeMillis() < end) { "encoder not at the lock" }; Thread.sleep(5) }
        t.encoder = BurstLinker().also { it.init(16, 8, File.createTempFile("empty", ".gif").path, 3) }
        t.finished = true
        t.condition.signalAll()
        t.lock.unlock()
        t.join(5000)
        assertTrue(finished)
    }
}
