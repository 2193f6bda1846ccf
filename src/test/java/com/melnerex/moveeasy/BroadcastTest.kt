/*
 * Robolectric tests of the broadcast screen reached from MainActivity. openBroadcast taps the
 * Broadcast button and waits until BroadcastFragment fills the container. openSheet taps the image
 * button and takes the newest dialog as a BottomSheetDialog. The tests check which activities the
 * detail and text buttons start, and that the sheet opens expanded with its option label tinted
 * from the secondary_color preference, falling back to dark grey when that value does not parse.
 * They also check that each sheet row dismisses the sheet and starts the camera, the gallery
 * picker, or nothing.
 */
package com.melnerex.moveeasy

import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melnerex.moveeasy.presentation.MainActivity
import com.melnerex.moveeasy.presentation.broadcast.BroadcastFragment
import com.melnerex.moveeasy.presentation.broadcast.EnterTextActivity
import com.melnerex.moveeasy.presentation.broadcast.broadcast_activity.BroadcastDetailActivity
import com.moveeasy.c21affiliated.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BroadcastTest {

    private fun openBroadcast(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnBroadcast).performClick()
        // Fragment transactions commit asynchronously, so the container is polled instead of read
        // right after the click.
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.container) is BroadcastFragment }
        return activity
    }

    private fun openSheet(activity: MainActivity): BottomSheetDialog {
        activity.findViewById<View>(R.id.btnBroadcastImage).performClick()
        waitUntil { true }
        // getLatestDialog returns whatever was shown last, so this cast fails if the click showed
        // another kind of dialog or none.
        return ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    @Test
    fun theViewsOpenTheDetailScreenTheImageSheetAndTheTextScreen() {
        // #FF0000 parses to the same value as Color.RED, which is why the label colour is compared
        // with that constant.
        prefs("secondary_color" to "#FF0000")
        val activity = openBroadcast()
        activity.findViewById<View>(R.id.btnBroadcastDetail).performClick()
        // nextStartedActivity pops the queue of started intents, so each click is matched with its
        // own intent in order.
        assertEquals(BroadcastDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.btnBroadcastText).performClick()
        assertEquals(EnterTextActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val sheet = openSheet(activity)
        assertTrue(sheet.isShowing)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.behavior.state)
        assertEquals(Color.RED, sheet.findViewById<TextView>(R.id.tvSelectOption)!!.currentTextColor)
    }

    @Test
    fun aBadSecondaryColourGivesDarkGrey() {
        // An unparseable colour must not break the sheet; the label falls back to #555555.
        prefs("secondary_color" to "not a colour")
        val sheet = openSheet(openBroadcast())
        assertEquals(Color.parseColor("#555555"), sheet.findViewById<TextView>(R.id.tvSelectOption)!!.currentTextColor)
    }

    @Test
    fun theSheetsRowsCloseItOrStartTheCameraOrTheGallery() {
        val activity = openBroadcast()
        var sheet = openSheet(activity)
        sheet.findViewById<View>(R.id.ivClose)!!.performClick()
        assertFalse(sheet.isShowing)
        // The close icon only dismisses, so the queue of started activities stays empty.
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // A fresh sheet is opened for each row because every row click dismisses the current one.
        sheet = openSheet(activity)
        sheet.findViewById<View>(R.id.llPhoneCamera)!!.performClick()
        assertFalse(sheet.isShowing)
        // The camera and the gallery are started for a result, so they are read from the
        // for-result queue, not nextStartedActivity.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).nextStartedActivityForResult.intent.action)

        sheet = openSheet(activity)
        sheet.findViewById<View>(R.id.llGallery)!!.performClick()
        assertFalse(sheet.isShowing)
        val gallery = shadowOf(activity).nextStartedActivityForResult.intent
        // The gallery row asks for a PICK restricted to any image MIME type.
        assertEquals("android.intent.action.PICK", gallery.action)
        assertEquals("image/*", gallery.type)
    }
}
