/*
 * Tests the document detail screen against the Backend rule. open starts DocumentDetailActivity
 * with a DocumentResultModel extra, taps View Document and checks that the progress bar shows
 * while the request runs. A known id fills and shows the bottom sheet with the document's name and
 * hides the progress. An unknown id shows the server's not-found message as a toast, hides the
 * progress and opens no dialog.
 */
package com.melnerex.moveeasy

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.melnerex.moveeasy.model.document.recent_document.DocumentResultModel
import com.melnerex.moveeasy.presentation.documents.DocumentDetailActivity
import com.moveeasy.c21affiliated.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DocumentDetailTest {

    @get:Rule
    val server = Backend()

    private fun open(id: Int): DocumentDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DocumentDetailActivity::class.java)
            .putExtra("document", DocumentResultModel(id, "Agreement"))
        val activity = Robolectric.buildActivity(DocumentDetailActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.btnViewDocument).performClick()
        // Checked straight after the click, before any response, so the bar must be made visible
        // synchronously.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pbDoc).visibility)
        return activity
    }

    @Test
    fun aKnownDocumentShowsInTheSheetAndCloseDismissesIt() {
        val activity = open(42)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pbDoc).visibility)
        // Read from the activity's own mBottomSheetDialog field, so the assertions target that
        // sheet and not just any dialog.
        val sheet = activity.mBottomSheetDialog
        assertEquals("Purchase agreement", sheet.findViewById<TextView>(R.id.tvSheetDocumentName)!!.text.toString())
        sheet.findViewById<View>(R.id.ivCloseDocument)!!.performClick()
        assertFalse(sheet.isShowing)
    }

    @Test
    fun anUnknownDocumentShowsTheErrorAndNoSheet() {
        val activity = open(7)
        // The toast appears only after the failed request returns, so it is polled for.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Document 7 was not found", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pbDoc).visibility)
        // Null because no dialog of any kind was shown during this test.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
