/*
 * Checks the settings screen for a client with clienttype 1. The name comes from edit_name, the
 * version label shows the app version, the edit icon is hidden and the end-user block is shown.
 * The account and communication preference rows start their own activities. A changed edit_name
 * shows again after the host is paused and resumed.
 */
package com.melnerex.moveeasy

import android.view.View
import android.widget.TextView
import com.melnerex.moveeasy.presentation.MainActivity
import com.melnerex.moveeasy.presentation.settings.SettingsDetailActivity
import com.melnerex.moveeasy.presentation.settings.SettingsFragment
import com.melnerex.moveeasy.presentation.settings.communication_preference.CommunicationPreferenceActivity
import com.moveeasy.c21affiliated.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsClientTest {

    @Test
    fun clientSettingsShowNameAndVersionOpenTheirScreensAndRefreshTheNameOnResume() {
        // Written before launch, so the fragment finds both values when it first binds its views.
        prefs("clienttype" to "1", "edit_name" to "Casey Client")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<View>(R.id.btnSettings).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.container) is SettingsFragment }

        // The same TextView is checked again after resume, so the new name must be written into
        // the existing view.
        val name = activity.findViewById<TextView>(R.id.tvSettingsUserName)
        assertEquals("Casey Client", name.text.toString())
        // The version label is built as VERSION - name (code) from the app's version values.
        assertEquals("VERSION - 1.0 (1)", activity.findViewById<TextView>(R.id.tvVersion_).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ic_edit_icon).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llEndUser).visibility)

        activity.findViewById<View>(R.id.tvSettingsAccount).performClick()
        assertEquals(SettingsDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.tvSettingsCommunicationPre).performClick()
        assertEquals(CommunicationPreferenceActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)

        prefs("edit_name" to "Casey C. Client")
        // Pausing and resuming the host resumes the fragment, which reads edit_name again.
        controller.pause().resume()
        assertEquals("Casey C. Client", name.text.toString())
    }
}
