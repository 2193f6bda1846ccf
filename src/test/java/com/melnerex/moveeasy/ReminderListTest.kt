/*
 * Tests the reminders list in MainActivity's container, and DateUtils.compareDate. day gives a
 * yyyy-MM-dd string offset from today, so the inserted rows fall into past, today and upcoming on
 * any run date. When rows exist, adapterItems lists Upcoming, Today and Past headers with counts,
 * each followed by its reminders newest first, and the no-data view is hidden. When the table is
 * empty, the list and progress are hidden and the no-data view shows.
 */
package com.melnerex.moveeasy

import android.view.View
import app.utils.DateUtils
import com.melnerex.moveeasy.model.reminder_new.NewReminderModel
import com.melnerex.moveeasy.presentation.MainActivity
import com.melnerex.moveeasy.presentation.reminder.ReminderNewFragment
import com.moveeasy.c21affiliated.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ReminderListTest {

    private fun day(offset: Int): String {
        val calendar = Calendar.getInstance()
        // add carries over month and year boundaries, so an offset of 7 near the end of a year
        // still gives a valid date.
        calendar.add(Calendar.DAY_OF_YEAR, offset)
        return SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
    }

    @Test
    fun remindersShowUnderTheirLabelsWithCountsNewestFirst() {
        insert("reminders", "title" to "Sign lease", "date" to day(-1) + " 10:00")
        insert("reminders", "title" to "Morning viewing", "date" to day(0) + " 09:00")
        insert("reminders", "title" to "Evening viewing", "date" to day(0) + " 17:30")
        insert("reminders", "title" to "Move in", "date" to day(7) + " 08:00")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as ReminderNewFragment
        // Polls until the background load has reached the adapter.
        waitUntil { fragment.reminderAdapter.itemCount > 0 }

        val shown = fragment.adapterItems.map { if (it is NewReminderModel) it.title else it }
        // Seven entries in all: three headers plus four reminders. Within Today, the 17:30
        // reminder comes before the 09:00 one.
        assertEquals(listOf("Upcoming (1)", "Move in", "Today (2)", "Evening viewing", "Morning viewing",
            "Past (1)", "Sign lease"), shown)
        assertEquals(7, fragment.reminderAdapter.itemCount)
        assertEquals(View.VISIBLE, fragment.reminderRecyclerView.visibility)
        assertEquals(View.GONE, fragment.noDataView.visibility)
    }

    @Test
    fun anEmptyTableShowsTheNoDataView() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as ReminderNewFragment
        waitUntil { fragment.noDataView.visibility == View.VISIBLE }
        assertEquals(View.GONE, fragment.reminderRecyclerView.visibility)
        assertEquals(View.GONE, fragment.progressView.visibility)
    }

    @Test
    fun compareDateOrdersDatesInTimeAndOtherStringsAsText() {
        assertTrue(DateUtils.compareDate("2026-01-09 10:00", "2026-01-10 09:00") < 0)
        // A date with no time still compares as a date, after 23:59 on the day before.
        assertTrue(DateUtils.compareDate("2026-02-01", "2026-01-31 23:59") > 0)
        // Seconds are optional: 09:00 and 09:00:00 compare equal.
        assertEquals(0, DateUtils.compareDate("2026-01-10 09:00", "2026-01-10 09:00:00"))
        // Strings that are not dates, such as headers, fall back to text order, so P sorts before
        // T.
        assertTrue(DateUtils.compareDate("Past (2)", "Today (1)") < 0)
        // Two headers differing only in their count do not compare equal.
        assertTrue(DateUtils.compareDate("Today (1)", "Today (2)") != 0)
    }
}
