/*
 * Orders date strings in any of three fixed forms by their time.
 */
package app.utils

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    private val patterns = arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")

    /** Orders two date strings in time; strings that are not both dates compare as text. */
    @JvmStatic
    fun compareDate(first: String?, second: String?): Int {
        val firstDate = parse(first)
        val secondDate = parse(second)
        // compareValues puts null before any string. Otherwise this is plain String order, so text
        // compared with a date goes by characters.
        return if (firstDate != null && secondDate != null) firstDate.compareTo(secondDate) else compareValues(first, second)
    }

    private fun parse(value: String?): Date? {
        if (value == null) return null
        for (pattern in patterns) {
            val format = SimpleDateFormat(pattern, Locale.US)
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over.
            format.isLenient = false
            val position = ParsePosition(0)
            val date = format.parse(value, position)
            // parse stops where the pattern ends. Without the index check, "yyyy-MM-dd" would
            // accept the start of a full timestamp and drop its time.
            if (date != null && position.index == value.length) return date
        }
        return null
    }
}
