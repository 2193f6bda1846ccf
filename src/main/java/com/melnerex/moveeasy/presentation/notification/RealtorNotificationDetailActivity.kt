/*
 * Shows one notification's title and date and passes its share and send-comment taps to
 * NotificationDetailClickListener with selectors 0 and 1. showProgress shows pbComment, and
 * CommentResponseConsumer or CommentErrorConsumer hide it again through findCachedViewById.
 */
package com.melnerex.moveeasy.presentation.notification

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core.ui.feature.notification.viewmodel.NotificationDetailViewModel
import com.moveeasy.c21affiliated.R
import com.melnerex.moveeasy.model.notification.ResultsItem

/** One notification, started with it in its intent: share it, or add a comment. */
class RealtorNotificationDetailActivity : AppCompatActivity() {

    lateinit var notificationModel: ResultsItem
    /**
     * Exposed as a plain field for Java callers. It holds the id as text, so 42 becomes "42".
     */
    @JvmField
    var notificationId = ""
    lateinit var notificationDetailViewModel: NotificationDetailViewModel
    private val viewCache = HashMap<Int, View?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_realtor_notification_detail)
        // The intent must hold a ResultsItem under EXTRA_NOTIFICATION, or the cast throws.
        notificationModel = intent.getSerializableExtra(EXTRA_NOTIFICATION) as ResultsItem
        notificationId = notificationModel.id.toString()
        notificationDetailViewModel = NotificationDetailViewModel()
        (findCachedViewById(R.id.tvNotificationTitle) as TextView).text = notificationModel.body?.title
        (findCachedViewById(R.id.tvNotificationDate) as TextView).text = notificationModel.date
        findCachedViewById(R.id.ivShareNotification)?.setOnClickListener(NotificationDetailClickListener(0, this))
        findCachedViewById(R.id.ivSendComment)?.setOnClickListener(NotificationDetailClickListener(1, this))
    }

    fun showProgress() {
        findCachedViewById(R.id.pbComment)?.visibility = View.VISIBLE
    }

    /**
     * Found views are kept after the first lookup, but a null result is looked up again on the
     * next call.
     */
    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    companion object {
        const val EXTRA_NOTIFICATION = "notification"
    }
}
