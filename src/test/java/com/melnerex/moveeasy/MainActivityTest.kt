/*
 * Checks MainActivity's navigation. After launch, the reminder fragment fills the container and,
 * with nothing stored, reaches its no-data state. The Broadcast, Settings and Reminders buttons
 * then swap BroadcastFragment, SettingsFragment and ReminderNewFragment into the same container in
 * turn. The Notifications button starts NotificationActivity instead of a fragment.
 */
package com.melnerex.moveeasy

import android.view.View
import com.melnerex.moveeasy.presentation.MainActivity
import com.melnerex.moveeasy.presentation.broadcast.BroadcastFragment
import com.melnerex.moveeasy.presentation.notification.notification_new.NotificationActivity
import com.melnerex.moveeasy.presentation.reminder.ReminderNewFragment
import com.melnerex.moveeasy.presentation.settings.SettingsFragment
import com.moveeasy.c21affiliated.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launcherShowsRemindersFirstAndItsButtonsReachEachScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A local function, so each check rereads the container after the latest transaction has
        // committed.
        fun shown() = activity.supportFragmentManager.findFragmentById(R.id.container)
        // Waiting for the no-data view lets the fragment's background load finish before
        // navigation begins.
        waitUntil { activity.findViewById<View>(R.id.noDataView).visibility == View.VISIBLE }
        assertTrue(shown() is ReminderNewFragment)

        activity.findViewById<View>(R.id.btnBroadcast).performClick()
        waitUntil { shown() is BroadcastFragment }
        activity.findViewById<View>(R.id.btnSettings).performClick()
        waitUntil { shown() is SettingsFragment }
        activity.findViewById<View>(R.id.btnReminders).performClick()
        waitUntil { shown() is ReminderNewFragment }
        activity.findViewById<View>(R.id.btnNotifications).performClick()
        // Checked at once, with no wait, because starting an activity is recorded synchronously on
        // the click.
        assertEquals(NotificationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
