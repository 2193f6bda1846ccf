/*
 * On start, runs NotificationLoader on a background thread. The filter label toggles the filter
 * value, shows the spinner and GIF, and runs FilterTask on another thread; FilterTask fetches from
 * the backend, stores the response on the activity and posts ResponseObserverTask to the UI
 * thread. Presenter owns the RecyclerView and its SectionAdapter.
 */
package com.melnerex.moveeasy.presentation.notification.notification_new

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.shared.base.SectionAdapter
import app.core.shared.data.api.ApiClient
import app.notification.feed.BackClickListener
import app.notification.feed.NotificationLoader
import app.notification.feed.ResponseObserverTask
import com.moveeasy.c21affiliated.R
import com.melnerex.moveeasy.model.notification.NotificationResponse
import com.melnerex.moveeasy.model.notification.ResultsItem
import com.melnerex.moveeasy.presentation.notification.RealtorNotificationDetailActivity

/** The notification feed: today's and past notifications from the database, and a filter over the backend's. */
class NotificationActivity : AppCompatActivity() {

    /**
     * val keeps each collection's identity fixed, so any holder of a reference sees its current
     * contents. None of these collections is synchronized.
     */
    val hashMap = LinkedHashMap<String, ArrayList<ResultsItem>>()
    val displayItems = ArrayList<Any>()
    val sortedNotifications = ArrayList<ResultsItem>()
    val pastItems = ArrayList<ResultsItem>()
    var notificationList = ArrayList<ResultsItem>()

    /** The last response FilterTask fetched. */
    var notificationResponse: NotificationResponse? = null
    /**
     * Throws NullPointerException until a FilterTask has stored a response.
     */
    val currentResponse: NotificationResponse
        get() = notificationResponse!!

    lateinit var presenter: Presenter
    private var filter = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        // Built after setContentView, because its init looks up the RecyclerView in this layout.
        presenter = Presenter(this)
        findViewById<View>(R.id.ivBack).setOnClickListener(BackClickListener(this))
        findViewById<View>(R.id.tvFilter).setOnClickListener {
            // Starts at "0", so the first tap requests "1" and the next requests "0" again.
            filter = if (filter == "1") "0" else "1"
            findViewById<View>(R.id.pbNotification).visibility = View.VISIBLE
            findViewById<View>(R.id.ivGif).visibility = View.VISIBLE
            // Each tap starts its own thread. Two quick taps run both fetches, and whichever
            // response arrives last stays in notificationResponse.
            Thread(FilterTask(this, filter)).start()
        }
        Thread(NotificationLoader(this)).start()
    }

    /** Shows a list of labels and notifications under a label; tapping a notification opens it. */
    class Presenter(private val activity: NotificationActivity) {
        private val adapter = SectionAdapter({ Pair((it as ResultsItem).body?.title, it.date) }) {
            // ResultsItem and its Body are Serializable, so the item can go into the intent as it
            // is.
            activity.startActivity(Intent(activity, RealtorNotificationDetailActivity::class.java)
                .putExtra(RealtorNotificationDetailActivity.EXTRA_NOTIFICATION, it as ResultsItem))
        }

        init {
            val list = activity.findViewById<RecyclerView>(R.id.rvNotifications)
            list.layoutManager = LinearLayoutManager(activity)
            list.adapter = adapter
        }

        /**
         * Must run on the UI thread, because it sets a view and replaces the adapter's list.
         */
        fun showNotifications(items: ArrayList<Any>, label: String) {
            activity.findViewById<TextView>(R.id.tvNotificationLabel).text = label
            adapter.updateList(items, false)
        }
    }

    /** Fetches the notifications for the filter off the UI thread, then observes the response on it. */
    class FilterTask(val activity: NotificationActivity, val filter: String) : Runnable {
        override fun run() {
            try {
                // A blocking call on this task's thread. The response is stored before the
                // UI-thread task is posted, so that task sees it.
                activity.notificationResponse =
                    ApiClient.get("api/notifications?filter=$filter", NotificationResponse::class.java)
                activity.runOnUiThread(ResponseObserverTask(this))
            } catch (e: Exception) {
                // On any failure, including an ApiException that carries the server's message, the
                // spinner and GIF are hidden and the message is shown in a toast on the UI thread.
                activity.runOnUiThread {
                    activity.findViewById<View>(R.id.pbNotification).visibility = View.GONE
                    activity.findViewById<View>(R.id.ivGif).visibility = View.GONE
                    Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
