/*
 * The start screen. Buttons swap one container between the reminders, broadcast and settings
 * fragments, and another button opens the notification feed as a separate activity.
 */
package com.melnerex.moveeasy.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.moveeasy.c21affiliated.R
import com.melnerex.moveeasy.presentation.broadcast.BroadcastFragment
import com.melnerex.moveeasy.presentation.notification.notification_new.NotificationActivity
import com.melnerex.moveeasy.presentation.reminder.ReminderNewFragment
import com.melnerex.moveeasy.presentation.settings.SettingsFragment

/** The launcher: a container showing the reminders first, and a row of buttons for the other screens. */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // On recreation the fragment manager restores the fragment that was shown, and adding
        // another here would replace it with the reminders.
        if (savedInstanceState == null) {
            show(ReminderNewFragment())
        }
        findViewById<View>(R.id.btnReminders).setOnClickListener { show(ReminderNewFragment()) }
        findViewById<View>(R.id.btnBroadcast).setOnClickListener { show(BroadcastFragment()) }
        findViewById<View>(R.id.btnSettings).setOnClickListener { show(SettingsFragment()) }
        findViewById<View>(R.id.btnNotifications).setOnClickListener {
            startActivity(Intent(this, NotificationActivity::class.java))
        }
    }

    private fun show(fragment: Fragment) {
        // replace drops the current fragment and adds no back stack entry, so Back leaves the
        // activity. commit runs later, not immediately.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
}
