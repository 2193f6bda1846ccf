/*
 * A single read point for string settings in AppApplication's preferences.
 */
package app.core.shared.utils

import com.melnerex.moveeasy.common.AppApplication

/** Reads the app's saved settings. */
object PrefUtils {

    /**
     * The elvis operator keeps the result non-null. A key that holds a non-String value makes
     * SharedPreferences throw ClassCastException.
     */
    @JvmStatic
    fun getString(key: String, defaultValue: String): String =
        AppApplication.getPreferences().getString(key, defaultValue) ?: defaultValue
}
