/*
 * Tests the settings screen's realtor and user lookups against Backend. openSettings launches
 * MainActivity, makes mailto SENDTO intents resolve to a registered activity, and switches to
 * SettingsFragment. click taps a view and pops the next started intent. With a known realtor_id,
 * the fetched profile drives dial, email, sms and the share text, and editing round-trips through
 * EditProfileActivity and preferences. An unknown id or a stopped server still hides the progress
 * dialog, and an unknown id also leaves the contact buttons inert. Without realtor_id, the stored
 * email is checked with the backend: a known user is kept, and an unknown one gets the server's
 * message.
 */
package com.melnerex.moveeasy

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.melnerex.moveeasy.presentation.MainActivity
import com.melnerex.moveeasy.presentation.realtor_profile.EditProfileActivity
import com.melnerex.moveeasy.presentation.settings.SettingsFragment
import com.moveeasy.c21affiliated.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsRealtorTest {

    @get:Rule
    val server = Backend()

    private fun openSettings(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Registered before Settings opens, so an intent for mailto SENDTO resolves to an activity
        // when the email button is tapped.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "Mail" } })
        activity.findViewById<View>(R.id.btnSettings).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.container) is SettingsFragment }
        return activity
    }

    private fun MainActivity.click(id: Int): Intent? {
        findViewById<View>(id).performClick()
        // Returns null when the tap starts nothing, which is how the inert buttons are asserted.
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun theRealtorsProfileDrivesCallEmailSmsAndShare() {
        prefs("realtor_id" to "7")
        val activity = openSettings()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as SettingsFragment
        // shareMessage is filled once the realtor profile has loaded, so every button below acts
        // on loaded data.
        waitUntil { fragment.shareMessage.isNotEmpty() }

        val dial = activity.click(R.id.ivProfileCall)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // Dial uses a tel: URI and sms an smsto: URI, both with the profile's phone number.
        assertEquals("tel:555-0199", dial.dataString)
        val email = activity.click(R.id.ivProfileEmail)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        // The address goes in EXTRA_EMAIL as a one-element array.
        assertArrayEquals(arrayOf("riley@example.com"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
        val sms = activity.click(R.id.ivProfileMessage)!!
        assertEquals("smsto:555-0199", sms.dataString)
        // The share intent is wrapped in a chooser. Its text is the invite line with its link, a
        // blank line, then title, name, email and phone, each ending in a newline.
        val share = activity.click(R.id.ivProfileShare)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("You've been invited to Riley Stone's Concierge app http://links.example/invite-01\n\n" +
            "Riley Realtor\nRiley Stone\nriley@example.com\n555-0199\n", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun editProfileSavesTheFieldsAndTheScreenShowsThem() {
        prefs("realtor_id" to "7")
        val activity = openSettings()
        val edit = activity.click(R.id.llRealtorUser)!!
        assertEquals(EditProfileActivity::class.java.name, edit.component!!.className)

        // The editor is built from the very intent that settings started.
        val editor = Robolectric.buildActivity(EditProfileActivity::class.java, edit).setup().get()
        editor.findViewById<EditText>(R.id.etEditName).setText("Riley R.")
        editor.findViewById<EditText>(R.id.etEditPhone).setText("555-0100")
        editor.findViewById<EditText>(R.id.etEditEmail).setText("rr@example.com")
        editor.findViewById<View>(R.id.btnSaveProfile).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)

        // receiveResult hands RESULT_OK for that intent back to the host; after that, the three
        // fields must show the values just saved.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null)
        assertEquals("Riley R.", activity.findViewById<TextView>(R.id.tvUserName).text.toString())
        assertEquals("555-0100", activity.findViewById<TextView>(R.id.tvPhone).text.toString())
        assertEquals("rr@example.com", activity.findViewById<TextView>(R.id.tvUserEmailId).text.toString())
    }

    @Test
    fun anUnknownRealtorLeavesCallEmailAndSmsDoingNothing() {
        prefs("realtor_id" to "99")
        val activity = openSettings()
        // Read right after opening: the latest dialog is the progress shown while the profile
        // loads.
        val progress = ShadowDialog.getLatestDialog()
        // The progress must close on a not-found answer too.
        waitUntil { !progress.isShowing }
        // With no profile loaded, each contact tap starts nothing.
        assertNull(activity.click(R.id.ivProfileCall))
        assertNull(activity.click(R.id.ivProfileEmail))
        assertNull(activity.click(R.id.ivProfileMessage))
    }

    @Test
    fun withTheBackendDownTheProfileRequestStillHidesTheProgress() {
        prefs("realtor_id" to "7")
        // Stops the backend before launch, so the profile request cannot get a response.
        server.server.stop()
        openSettings()
        val progress = ShadowDialog.getLatestDialog()
        // Passes only if the progress closes after the failed request.
        waitUntil { !progress.isShowing }
    }

    @Test
    fun withoutARealtorIdAKnownUserIsCheckedAndKept() {
        prefs("email" to "client@example.com")
        val activity = openSettings()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as SettingsFragment
        // The getter throws until the check has answered, so runCatching turns it into a polling
        // condition.
        waitUntil { runCatching { fragment.getCheckUserExistanceResponse() }.isSuccess }
        assertEquals("Casey Client", fragment.getCheckUserExistanceResponse().name)
    }

    @Test
    fun withoutARealtorIdAnUnknownUserShowsTheServersMessage() {
        prefs("email" to "nobody@example.com")
        openSettings()
        // The toast carries the server's own message for the unregistered email.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No user is registered with nobody@example.com", ShadowToast.getTextOfLatestToast())
    }
}
