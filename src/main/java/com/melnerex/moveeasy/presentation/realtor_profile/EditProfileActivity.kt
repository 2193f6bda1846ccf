/*
 * Saves the three profile fields into the app's shared preferences and closes with RESULT_OK, so
 * the caller rereads the stored values when the result arrives.
 */
package com.melnerex.moveeasy.presentation.realtor_profile

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.moveeasy.c21affiliated.R
import com.melnerex.moveeasy.common.AppApplication

/** Name, phone and email fields; Save keeps them as edit_name, edit_phone and edit_email and returns RESULT_OK. */
class EditProfileActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        findViewById<View>(R.id.btnSaveProfile).setOnClickListener {
            // apply() updates the in-memory preferences at once and writes to disk later, so a
            // caller reading edit_name as soon as the result arrives already sees the new text. An
            // empty field is stored as an empty string; the key is not removed.
            AppApplication.getPreferences().edit()
                .putString("edit_name", findViewById<EditText>(R.id.etEditName).text.toString())
                .putString("edit_phone", findViewById<EditText>(R.id.etEditPhone).text.toString())
                .putString("edit_email", findViewById<EditText>(R.id.etEditEmail).text.toString())
                .apply()
            // The data travels through preferences, not through the result intent, so RESULT_OK
            // alone tells the caller to reread.
            setResult(RESULT_OK)
            finish()
        }
    }
}
