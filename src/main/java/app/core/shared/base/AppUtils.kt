/*
 * Reads the signed-in user's saved settings, turns colour strings into colour ints, and makes new
 * picture files for the camera and gallery code. The colour and settings reads need AppApplication
 * to have run onCreate first.
 */
package app.core.shared.base

import android.content.Context
import android.graphics.Color
import android.os.Environment
import androidx.core.content.ContextCompat
import app.core.shared.utils.PrefUtils
import com.moveeasy.c21affiliated.R
import com.melnerex.moveeasy.common.AppApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AppUtils {

    /** The signed-in realtor's id, saved by the sign-in. */
    val realtorId: String?
        get() = PrefUtils.getString("realtor_id", "")

    /** The signed-in user's name, saved by the sign-in. */
    val userName: String?
        get() = PrefUtils.getString("user_name", "")

    /** A colour string; one that Color.parseColor rejects, such as "", gives dark grey. */
    @JvmStatic
    fun parseColor(color: String): Int = try {
        Color.parseColor(color)
    } catch (e: Exception) {
        // Any throw from Color.parseColor lands here, so the result is always a colour int.
        ContextCompat.getColor(AppApplication.instance, R.color.color_dark_grey)
    }

    /** A new empty picture file of the app, named by the time and the suffix. */
    @JvmStatic
    fun createImageFile(context: Context, suffix: String): File {
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // getExternalFilesDir gives null when shared storage is not available, so the app's
        // internal files directory is used instead.
        val directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        // createTempFile puts random digits between prefix and suffix, giving
        // "JPEG_<stamp>_gallery" + digits + ".jpg", so two files made in the same second still
        // differ.
        return File.createTempFile("JPEG_${stamp}_$suffix", ".jpg", directory)
    }
}
