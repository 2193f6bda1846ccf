/*
 * Error handler for the document fetch. It must receive a Throwable and must run on the UI thread,
 * as it does when subscribed to an ApiClient.call observable.
 */
package app.core.ui.feature.documents

import android.view.View
import android.widget.Toast
import com.moveeasy.c21affiliated.R
import com.melnerex.moveeasy.presentation.documents.DocumentDetailActivity
import io.reactivex.functions.Consumer

/** Hides the progress and shows the error's message. */
class DocumentErrorConsumer<T>(private val activity: DocumentDetailActivity) : Consumer<T> {

    override fun accept(t: T) {
        // The spinner is hidden first so that it stops after a failure.
        activity.findCachedViewById(R.id.pbDoc)?.visibility = View.GONE
        Toast.makeText(activity, (t as Throwable).message, Toast.LENGTH_SHORT).show()
    }
}
