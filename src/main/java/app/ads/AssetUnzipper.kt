/*
 * Extracts a zip archive from the app assets into the app's external files directory, the same
 * root that ResourceHelper.getFont reads its font folder from. Entries are streamed one at a time
 * through a single 1 KB buffer.
 */
package app.ads

import android.content.Context
import android.content.res.AssetManager
import com.umeng.umcrash.UMCrash
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * Contains util methods to unzip file.
 */
object AssetUnzipper {
    private const val BUFF_SIZE = 1024
    /**
     * Unzip the asset file in [fileName] to the external files directory of [context]
     */
    @JvmStatic
    fun unzipAsset(context: Context, fileName: String) {
        val assetManager: AssetManager = context.assets
        var inputStream: InputStream = assetManager.open(fileName)
        var zis = ZipInputStream(inputStream)
        val buffer = ByteArray(BUFF_SIZE)
        var count: Int
        var outputStream: FileOutputStream
        var zipEntry: ZipEntry? = zis.nextEntry
        val outputDir   = context.getExternalFilesDir(null)
        // Each entry resolves against the output directory, so font/a.ttf becomes
        // <dir>/font/a.ttf. An entry whose canonical path falls outside that directory closes the
        // stream, logs a custom crash report and aborts with SecurityException, which leaves
        // earlier entries on disk.
        while (zipEntry != null) {
            val destinationFile = File(outputDir, zipEntry.name)
            destinationFile.delete() // ensure fresh copy is used
            val destinationFilePath: String = destinationFile.canonicalPath
            val outputDirPath = outputDir!!.absolutePath
            if (destinationFilePath.startsWith(outputDirPath)) {
                if (!zipEntry.isDirectory) {
                    destinationFile.createNewFile()
                    outputStream = FileOutputStream(destinationFile)
                    while (zis.read(buffer).also { count = it } != -1) {
                        outputStream.write(buffer, 0, count)
                    }
                    outputStream.flush()
                    outputStream.close()
                } else {
                    // Creates a single directory level, and later file entries below it need it to
                    // exist before createNewFile.
                    destinationFile.mkdir()
                }
                zis.closeEntry()
                zipEntry = zis.nextEntry
            } else {
                zis.closeEntry()
                zis.close()
                UMCrash.generateCustomLog(IllegalStateException(""), "IllegalStateException")
                throw SecurityException("invalid zip entry path")
            }
        }
        zis.close()
    }
}
