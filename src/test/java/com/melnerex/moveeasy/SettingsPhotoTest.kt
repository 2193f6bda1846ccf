/*
 * Drives the settings photo flow for a client by calling SettingsFragment's result and permission
 * callbacks directly. setUp opens settings from MainActivity. choose delivers the result that
 * raises the add-photo dialog, picks an item, grants CAMERA and returns the intent the fragment
 * then started. The camera case writes a small PNG into the file the fragment prepared, and checks
 * that the backend stored it as the user's profile picture. The gallery case feeds a picked file
 * for an unregistered email and expects the server's message, while a copy remains in the pictures
 * directory.
 */
package com.melnerex.moveeasy

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.melnerex.moveeasy.presentation.MainActivity
import com.melnerex.moveeasy.presentation.settings.SettingsFragment
import com.moveeasy.c21affiliated.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The photo flow, driven by the host's callbacks as Android would call them. */
@RunWith(RobolectricTestRunner::class)
class SettingsPhotoTest {

    @get:Rule
    val server = Backend()
    private lateinit var activity: MainActivity
    private lateinit var fragment: SettingsFragment

    @Before
    fun setUp() {
        prefs("clienttype" to "1")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnSettings).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.container) is SettingsFragment }
        fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as SettingsFragment
    }

    /**
     * Writes an 8 by 8 ARGB PNG into the file and returns the bytes actually written, so the
     * upload can be compared byte for byte.
     */
    private fun picture(file: File): ByteArray {
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.readBytes()
    }

    /** Shows the add-photo dialog, picks an item and grants the permission. */
    private fun choose(item: Int): Intent {
        // Delivering this result with no data is what brings up the dialog read next.
        fragment.onActivityResult(11, Activity.RESULT_OK, null)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Item 0 is Take Photo and item 1 is Choose from Gallery.
        assertEquals(listOf("Take Photo", "Choose from Gallery"), shadowOf(dialog).items.map { it.toString() })
        shadowOf(dialog).clickOnItem(item)
        // The grant arrives after the choice, and the started intent is read only once this
        // callback has returned.
        fragment.onRequestPermissionsResult(11, arrayOf(android.Manifest.permission.CAMERA),
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    @Test
    fun aCameraPictureIsUploadedAndStoredByTheBackend() {
        prefs("email" to "client@example.com")
        // Gives the package manager an activity matching ACTION_IMAGE_CAPTURE, so the capture
        // intent resolves to a handler.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        val camera = choose(0)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The output is a content URI from the app's FileProvider authority, not a file URI.
        assertEquals("com.moveeasy.c21affiliated.fileprovider", output.authority)

        // single() fails unless exactly one file was created in the pictures directory before the
        // camera started.
        val file = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        val bytes = picture(file)
        // The camera result carries no data; the picture is taken from the file prepared earlier.
        fragment.onActivityResult(111, Activity.RESULT_OK, null)
        // The user check names the stored file once the upload completes, and the media fetch must
        // then return exactly the PNG bytes written.
        waitUntil { String(server.fetch("api/users/check?email=client@example.com")).contains("profile-1.jpg") }
        assertArrayEquals(bytes, server.fetch("media/profile-1.jpg"))
    }

    @Test
    fun aGalleryPictureWhoseUploadFailsShowsTheServersMessage() {
        prefs("email" to "nobody@example.com")
        val gallery = choose(1)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.action)
        val picked = File(activity.cacheDir, "picked.png")
        picture(picked)
        // The picked image arrives as a file URI in the result data, as a document picker would
        // return it.
        fragment.onActivityResult(112, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No user is registered with nobody@example.com", ShadowToast.getTextOfLatestToast())
        // The gallery image is copied into the pictures directory under a name containing gallery,
        // even though the upload failed.
        assertTrue(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.any { it.name.contains("gallery") })
    }
}
