/*
 * Exports the current marquee as a GIF and copies it into the device's image collection. A
 * GifGenerator is built first and stored on the view model. Its completion callback writes the
 * temp GIF into MediaStore and posts events on the main thread. Inside a coroutine scope, the
 * config is prepared asynchronously: the text is rendered to a PNG, the background comes from a
 * snapshot or a template video, and speed and frame count are derived. The generator is started
 * only if the view model still holds one after that.
 */
package app.main.config

import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import app.ads.Event
import com.rallevex.ledbanner.marquee.MarqueeTextView
import com.rallevex.ledbanner.ui.activity.main.MainViewModel
import gif.burst.GIFConfig
import gif.burst.GifGenerator
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.io.File
import kotlin.math.min

class ExportGifCoroutine(
	private val viewModel: MainViewModel,
	private val marqueeView: MarqueeTextView,
	private val contentView: View,
	private val transparentBackground: Boolean,
	private val scale: Int
) {
	suspend operator fun invoke() {
		val gifGenerator = GifGenerator {
			onProgress = ExportProgressListener(viewModel)
			// Event(18) is posted on both paths. When the MediaStore insert returns null,
			// Event(17) is posted first. Both are set on the main thread, one post each, so
			// neither replaces the other.
			onCompleted = { path ->
				viewModel.running = false
				
				val gifFile = File(path)
				
				val contentValues = ContentValues()
				contentValues.put(
					MediaStore.Images.ImageColumns.DISPLAY_NAME,
					"ledbanner_${System.currentTimeMillis()}"
				)
				contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/gif")
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					// On Q and later, MediaStore places the item under DCIM/LEDBanner itself.
					val relativePath = Environment.DIRECTORY_DCIM + File.separator + "LEDBanner"
					contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, relativePath)
				} else {
					// Before Q, the folder must exist and an absolute path goes in the DATA
					// column. mkdir creates only this last level.
					val dir =
						File(
							Environment.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_DCIM
							), "LEDBanner"
						)
					if (!dir.exists()) {
						dir.mkdir()
					}
					val filePath = "ledbanner_${System.currentTimeMillis()}.gif"
					contentValues.put(MediaStore.Images.ImageColumns.DATA, File(dir, filePath).absolutePath)
				}
				
				val uri = viewModel.getApplication<Application>().contentResolver
					.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
				
				if (uri == null) {
					Handler(Looper.getMainLooper()).post { viewModel.eventData.value = Event(17) }
				} else {
					// If openOutputStream returns null, the item is inserted but nothing is copied
					// into it.
					gifFile.inputStream().use { input ->
						viewModel.getApplication<Application>().contentResolver.openOutputStream(uri)?.use { output ->
							input.copyTo(output)
						}
					}
				}
				Handler(Looper.getMainLooper()).post { viewModel.eventData.value = Event(18) }
			}
		}
		
		// It is stored before preparation so that clearing it on the view model stops the start
		// after await.
		viewModel.gifGenerator = gifGenerator
		
		coroutineScope {
			val gifConfigDeferred = async {
				// A still marquee (speed 0) is exported at full size whatever scale was asked for.
				val effectiveScale = if (marqueeView.speed == 0f) 1 else scale
				// Example: speed 10f with scale 2 gives 10*3/2 = 15. A moving result below 1 is
				// raised to 1, and speed 0 stays 0.
				val speed = (marqueeView.speed * 3 / effectiveScale).toInt().let {
					if (marqueeView.speed == 0f) 0 else if (it < 1) 1 else it
				}
				
				val path = viewModel.getApplication<Application>().getExternalFilesDir(null)
				val outDir = File(path, "temp")
				if (outDir.exists().not()) outDir.mkdir()
				val outputFile = File(outDir, "output.gif")
				
				val marqueeBitmap = Bitmap.createBitmap(
					marqueeView.width / effectiveScale,
					marqueeView.getPaddingBitmapHeight().toInt() / effectiveScale,
					Bitmap.Config.ARGB_8888
				)
				
				marqueeView.drawEffects(Canvas(marqueeBitmap), effectiveScale)
				
				val tempDir = File(viewModel.getApplication<Application>().getExternalFilesDir(null), "temp")
				
				val tempOutput = File(tempDir, "temp.png")
				tempOutput.outputStream().use {
					marqueeBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
				}
				
				val offsetPx = min(
					(marqueeView.getRealBitmapHeight() / effectiveScale).toInt(),
					marqueeBitmap.height
				)
				// Example: offset 40, content height 200, scale 2, speed 15 gives (40+100)/15 = 9
				// frames. Looping gives (140*2 - 200/4)/15 = 15 frames. A still marquee uses 8.
				val frames = if (speed != 0 && marqueeView.looping.not()) {
					(offsetPx + contentView.height / effectiveScale) / speed
				} else if (speed != 0 && marqueeView.looping) {
					((offsetPx + contentView.height / effectiveScale) * 2 - contentView.height / (effectiveScale * 2)) / speed
				} else {
					8
				}
				
				// Throws if the view model holds no text item.
				val textItem = viewModel.text.value!!
				// With dynamicBackground -1 and no effect, the content view is snapshotted and
				// scaled down. Otherwise a template mp4 is named after the effect's second value,
				// or after dynamicBackground when there is no effect.
				val videoBackgroundPath = if (textItem.config.dynamicBackground == -1 && textItem.config.dynamicEffect == null) {
					val bitmap = Bitmap.createBitmap(
						contentView.width, contentView.height, Bitmap.Config.ARGB_8888
					)
					val canvas = Canvas(bitmap)
					contentView.draw(canvas)
					
					val file = File(File(viewModel.getApplication<Application>().getExternalFilesDir(null), "temp"), "bg.png")
					file.outputStream().use {
						val scaledBitmap = Bitmap.createScaledBitmap(
							bitmap, bitmap.width / effectiveScale, bitmap.height / effectiveScale, true
						)
						scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
						scaledBitmap.recycle()
					}
					bitmap.recycle()
					
					file.absolutePath
				} else {
					val res = viewModel.getApplication<Application>().getExternalFilesDir(null)
					val videosDir = File(res, "template")
					File(
						videosDir, "${
							if (textItem.config.dynamicEffect == null) {
								textItem.config.dynamicBackground
							} else {
								textItem.config.dynamicEffect!!.second
							}
						}.mp4"
					).absolutePath
				}
				
				// Looping is on only for a moving, looping marquee. transparentBackground turns on
				// blinking from alpha 0.2 to 1 in steps of 0.2.
				GIFConfig(
					outputPath = outputFile.absolutePath,
					textPath = tempOutput.absolutePath,
					backgroundPath = videoBackgroundPath,
					width = contentView.width / effectiveScale,
					height = contentView.height / effectiveScale,
					speed = speed,
					targetFrameCount = frames,
					recyclerable = (marqueeView.looping && marqueeView.speed != 0f),
					blinkable = transparentBackground,
					minAlpha = 0.2f,
					maxAlpha = 1f,
					alphaIncrement = 0.2f
				)
			}
			
			// The generator may have been cleared while the config is being prepared
			val gifConfig = gifConfigDeferred.await()
			val generator = viewModel.gifGenerator ?: return@coroutineScope
			
			generator.start(gifConfig)
		}
	}
}
