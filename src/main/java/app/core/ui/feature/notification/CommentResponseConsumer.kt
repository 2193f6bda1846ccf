/*
 * Success handler for sending a comment. It never reads the answer's value and treats it only as
 * the signal to hide the spinner and empty the input field. It must run on the UI thread.
 */
package app.core.ui.feature.notification

import android.view.View
import android.widget.EditText
import com.moveeasy.c21affiliated.R
import com.melnerex.moveeasy.presentation.notification.RealtorNotificationDetailActivity
import io.reactivex.functions.Consumer

/** Hides the progress and clears the sent comment. */
class CommentResponseConsumer<T>(private val activity: RealtorNotificationDetailActivity) : Consumer<T> {

    override fun accept(t: T) {
        activity.findCachedViewById(R.id.pbComment)?.visibility = View.GONE
        (activity.findCachedViewById(R.id.edAddComment) as EditText).setText("")
    }
}
