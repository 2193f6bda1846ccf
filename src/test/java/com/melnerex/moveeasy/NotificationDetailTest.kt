/*
 * Exercises RealtorNotificationDetailActivity with a ResultsItem passed as the notification extra
 * and with the Backend rule. open builds the item for a given id. commented reads a backend
 * listing as text, so a test can see whether a comment for an id arrived. The tests cover the
 * share chooser's text, and show that an empty comment neither shows progress nor reaches the
 * backend. A real comment shows progress, clears the box and is recorded. An unknown id keeps the
 * typed text and shows the server's error as a toast.
 */
package com.melnerex.moveeasy

import android.content.Intent
import android.view.View
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.melnerex.moveeasy.model.notification.Body
import com.melnerex.moveeasy.model.notification.ResultsItem
import com.melnerex.moveeasy.presentation.notification.RealtorNotificationDetailActivity
import com.moveeasy.c21affiliated.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NotificationDetailTest {

    @get:Rule
    val server = Backend()

    private fun open(id: Int): RealtorNotificationDetailActivity {
        // The body's title and icon path are the two values the share text is built from.
        val item = ResultsItem(id, "2026-03-05 14:30:00", "Notification", Body("Offer accepted", "media/icon-offer.png"))
        val intent = Intent(RuntimeEnvironment.getApplication(), RealtorNotificationDetailActivity::class.java)
            .putExtra("notification", item)
        return Robolectric.buildActivity(RealtorNotificationDetailActivity::class.java, intent).setup().get()
    }

    /**
     * fetch returns bytes; callers look for the JSON fragment "id":2 in this listing to see
     * whether the comment was stored.
     */
    private fun commented() = String(server.fetch("api/notifications?filter=1"))

    @Test
    fun shareOffersTitleAndIcon() {
        val activity = open(2)
        activity.findViewById<View>(R.id.ivShareNotification).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT, so the text is read from the
        // inner one.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // One line per value, labelled title and icon and joined by a newline, with no trailing
        // newline.
        assertEquals("title: Offer accepted\nicon: media/icon-offer.png", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aCommentReachesTheBackendAndAnEmptyOneSendsNothing() {
        val activity = open(2)
        val comment = activity.findViewById<EditText>(R.id.edAddComment)
        val send = activity.findViewById<View>(R.id.ivSendComment)
        send.performClick()
        // An empty box is rejected before any request is made, so the progress never appears.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pbComment).visibility)
        assertFalse(commented().contains("\"id\":2"))

        comment.setText("Great news")
        send.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pbComment).visibility)
        // The box is cleared after a successful send, so waiting for it to empty waits for the
        // response.
        waitUntil { comment.text.isEmpty() }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pbComment).visibility)
        assertTrue(commented().contains("\"id\":2"))
    }

    @Test
    fun aCommentOnAnUnknownNotificationShowsTheError() {
        val activity = open(99)
        activity.findViewById<EditText>(R.id.edAddComment).setText("Hello")
        activity.findViewById<View>(R.id.ivSendComment).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Notification 99 was not found", ShadowToast.getTextOfLatestToast())
        // After the failure the typed text is still there, so it can be sent again.
        assertEquals("Hello", activity.findViewById<EditText>(R.id.edAddComment).text.toString())
    }
}
