/*
 * Reads reminders by day, using SQL text comparison on the first ten characters of the stored
 * date.
 */
package com.melnerex.moveeasy.common

import android.database.sqlite.SQLiteOpenHelper
import com.melnerex.moveeasy.model.reminder_new.NewReminderModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Reminders, split on their day ("yyyy-MM-dd") against today. */
class ReminderDao(private val helper: SQLiteOpenHelper) {

    /**
     * A null where clause with no arguments selects every row.
     */
    fun getAllReminders() = query(null)

    fun getTodayReminders() = query("substr(date, 1, 10) = ?", today())

    fun getPastReminder() = query("substr(date, 1, 10) < ?", today())

    fun getUpcomingReminder() = query("substr(date, 1, 10) > ?", today())

    /**
     * Computed at each call in the device's default time zone, so a query made just after midnight
     * already uses the new day.
     */
    private fun today() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    private fun query(where: String?, vararg args: String): ArrayList<NewReminderModel> {
        val reminders = ArrayList<NewReminderModel>()
        // Only title and date are read from each row.
        helper.readableDatabase.query("reminders", arrayOf("title", "date"), where, args, null, null, null).use { cursor ->
            while (cursor.moveToNext()) {
                reminders.add(NewReminderModel(cursor.getString(0), cursor.getString(1)))
            }
        }
        return reminders
    }
}
