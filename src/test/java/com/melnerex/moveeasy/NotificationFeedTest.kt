/*
 * Tests NotificationActivity's feed, built from the local notifications table, and its filter,
 * served by Backend. setUp inserts three Notification rows, two dated today and one in the past,
 * plus a Broadcast row that must not appear. The feed groups rows under Today and Past headers
 * with counts, newest first, and the tests read displayItems, pastItems and notificationList
 * straight from the activity. The filter label toggles between two backend lists, and it still
 * works with an empty table.
 */
package com.melnerex.moveeasy

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnerex.moveeasy.common.AppApplication
import com.melnerex.moveeasy.model.notification.ResultsItem
import com.melnerex.moveeasy.presentation.notification.RealtorNotificationDetailActivity
import com.melnerex.moveeasy.presentation.notification.notification_new.NotificationActivity
import com.moveeasy.c21affiliated.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class NotificationFeedTest {

    @get:Rule
    val server = Backend()

    @Before
    fun setUp() {
        // The date is built at run time, so rows 11, 12 and 14 fall in the Today group whenever
        // the test runs.
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        insert("notifications", "id" to 11, "date" to "$today 08:00:00", "type" to "Notification", "title" to "Early")
        insert("notifications", "id" to 12, "date" to "$today 16:00:00", "type" to "Notification", "title" to "Late")
        insert("notifications", "id" to 13, "date" to "2025-12-01 12:00:00", "type" to "Notification", "title" to "Old")
        // Same day as the Today rows but typed Broadcast, so the feed is expected to leave it out.
        insert("notifications", "id" to 14, "date" to "$today 09:00:00", "type" to "Broadcast", "title" to "Other type")
    }

    /**
     * Maps notifications to their titles and keeps header strings as they are, so a whole feed
     * compares as one list.
     */
    private fun titles(items: List<Any>) = items.map { if (it is ResultsItem) it.body!!.title!! else it }

    @Test
    fun feedShowsTodayThenPastNewestFirstAndRowsOpenTheDetail() {
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        waitUntil { activity.displayItems.isNotEmpty() }
        // Worked case: Late at 16:00 comes before Early at 08:00, and Other type is absent, so
        // Today counts 2 and Past counts 1.
        assertEquals(listOf("Today (2)", "Late", "Early", "Past (1)", "Old"), titles(activity.displayItems))
        assertEquals(listOf("Old"), titles(activity.pastItems))

        val list = activity.findViewById<RecyclerView>(R.id.rvNotifications)
        assertEquals(5, list.adapter!!.itemCount)
        // A RecyclerView has no view holders until it is measured and laid out; the 480 by 2000
        // frame gives it room to bind the first rows.
        list.measure(0, 0)
        list.layout(0, 0, 480, 2000)
        // Position 1 is the first row under the Today header, the one for id 12.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(RealtorNotificationDetailActivity::class.java.name, opened.component!!.className)
        // The detail screen receives the whole ResultsItem as a Serializable extra.
        assertEquals(12, (opened.getSerializableExtra("notification") as ResultsItem).id)
    }

    @Test
    fun backClosesTheScreen() {
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        waitUntil { activity.displayItems.isNotEmpty() }
        activity.findViewById<android.view.View>(R.id.ivBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun filterAlternatesCommentedAndUncommentedPostsFromTheBackend() {
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        waitUntil { activity.displayItems.isNotEmpty() }
        val label = activity.findViewById<TextView>(R.id.tvNotificationLabel)
        val filter = activity.findViewById<TextView>(R.id.tvFilter)

        filter.performClick()
        // The first tap replaces the list with the backend's first set, id 1 alone, and changes
        // the label as shown.
        waitUntil { label.text == "Show only commented posts" }
        assertEquals(listOf(1), activity.notificationList.map { it.id })

        filter.performClick()
        // A second tap switches to the other set, ids 2 and 3.
        waitUntil { label.text == "Hide commented posts" }
        assertEquals(listOf(2, 3), activity.notificationList.map { it.id })
        // Filtered mode shows just the backend items, two rows and no headers.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rvNotifications).adapter!!.itemCount)
    }

    @Test
    fun withNothingStoredTheFeedOpensEmptyAndTheFilterStillWorks() {
        // Empties the table before launch, so the feed starts with no rows at all.
        AppApplication.getDatabase().writableDatabase.delete("notifications", null, null)
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.tvFilter).performClick()
        waitUntil { activity.findViewById<TextView>(R.id.tvNotificationLabel).text == "Show only commented posts" }
        assertEquals(listOf(1), activity.notificationList.map { it.id })
        // The filtered list does not go into displayItems, which stays empty.
        assertTrue(activity.displayItems.isEmpty())
    }
}
