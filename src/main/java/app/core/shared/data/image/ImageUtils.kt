/*
 * Copies a picture chosen from the gallery into a new JPEG file owned by the app, so later code
 * gets a plain file path instead of a content URI. It does blocking I/O on the caller's thread.
 */
package app.core.shared.data.image

import android.content.Context
import android.content.Intent
import app.core.shared.base.AppUtils
import java.io.FileNotFoundException

object ImageUtils {

    /** Copies the picked picture into a file of the app and returns that file's path. */
    @JvmStatic
    fun getGalleryImagePath(context: Context, intent: Intent): String {
        val uri = intent.data ?: throw FileNotFoundException("No picture was picked")
        val file = AppUtils.createImageFile(context, "gallery")
        val input = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        // use closes both streams, even when the copy fails.
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.absolutePath
    }
}
