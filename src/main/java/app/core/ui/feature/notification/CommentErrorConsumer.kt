/*
 * Error handler for sending a comment. It hides the spinner that
 * RealtorNotificationDetailActivity.showProgress shows, then shows the Throwable's message in a
 * toast. Because it touches views, it must run on the UI thread.
 */
package app.core.ui.feature.notification

import android.view.View
import android.widget.Toast
import com.moveeasy.c21affiliated.R
import com.melnerex.moveeasy.presentation.notification.RealtorNotificationDetailActivity
import io.reactivex.functions.Consumer

/** Hides the progress and shows the error's message. */
class CommentErrorConsumer<T>(private val activity: RealtorNotificationDetailActivity) : Consumer<T> {

    override fun accept(t: T) {
        activity.findCachedViewById(R.id.pbComment)?.visibility = View.GONE
        Toast.makeText(activity, (t as Throwable).message, Toast.LENGTH_SHORT).show()
    }
}
