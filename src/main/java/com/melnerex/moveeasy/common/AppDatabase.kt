/*
 * Creates the two tables when the database file is first made. Dates are stored as text, and the
 * DAOs compare their first ten characters. Each DAO getter returns a new DAO over this same
 * helper.
 */
package com.melnerex.moveeasy.common

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The app's database: the notifications and reminders tables. */
class AppDatabase(context: Context) : SQLiteOpenHelper(context, "moveeasy.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE notifications (id INTEGER PRIMARY KEY, date TEXT, type TEXT, title TEXT, icon TEXT)")
        db.execSQL("CREATE TABLE reminders (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, date TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun notificationDao() = NotificationDao(this)

    fun reminderDao() = ReminderDao(this)
}
