/*
 * Reads notifications into the feed's model, filtered by type and by how each row's day compares
 * with the caller's day.
 */
package com.melnerex.moveeasy.common

import android.database.sqlite.SQLiteOpenHelper
import com.melnerex.moveeasy.model.notification.Body
import com.melnerex.moveeasy.model.notification.ResultsItem

/** Notifications of one type, split on their day ("yyyy-MM-dd") against the given day. */
class NotificationDao(private val helper: SQLiteOpenHelper) {

    /**
     * day must be in "yyyy-MM-dd" form. Zero-padded digits make text order match date order, so "<
     * ?" selects earlier days.
     */
    fun getTodayNotifications(day: String, type: String) = query("substr(date, 1, 10) = ? AND type = ?", day, type)

    fun getPastNotifications(day: String, type: String) = query("substr(date, 1, 10) < ? AND type = ?", day, type)

    private fun query(where: String, vararg args: String): ArrayList<ResultsItem> {
        val items = ArrayList<ResultsItem>()
        // Columns are read by index in this order, with title and icon going into the nested Body.
        // Rows with a null date match neither query. There is no ORDER BY, so rows come in
        // whatever order SQLite returns.
        helper.readableDatabase.query("notifications", arrayOf("id", "date", "type", "title", "icon"),
            where, args, null, null, null).use { cursor ->
            while (cursor.moveToNext()) {
                items.add(ResultsItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    Body(cursor.getString(3), cursor.getString(4))))
            }
        }
        return items
    }
}
