/*
 * Success handler for the document fetch. It takes a DocumentResultModel, builds a fresh bottom
 * sheet for it, and stores that sheet on the activity. Because it touches views, it must run on
 * the UI thread.
 */
package app.core.ui.feature.documents

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.moveeasy.c21affiliated.R
import com.melnerex.moveeasy.model.document.recent_document.DocumentResultModel
import com.melnerex.moveeasy.presentation.documents.DocumentClickListener
import com.melnerex.moveeasy.presentation.documents.DocumentDetailActivity
import io.reactivex.functions.Consumer

/** Hides the progress and shows the fetched document in the bottom sheet, whose close view dismisses it. */
class DocumentResponseConsumer<T>(private val activity: DocumentDetailActivity) : Consumer<T> {

    override fun accept(t: T) {
        // Any other value throws ClassCastException.
        val document = t as DocumentResultModel
        activity.findCachedViewById(R.id.pbDoc)?.visibility = View.GONE
        // Inflated with no parent, because the dialog doesn't exist yet; the root's layout params
        // are therefore ignored.
        val sheet = activity.layoutInflater.inflate(R.layout.document_bottom_sheet, null)
        sheet.findViewById<TextView>(R.id.tvSheetDocumentName).text = document.name
        sheet.findViewById<View>(R.id.ivCloseDocument).setOnClickListener(DocumentClickListener(1, activity))
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(sheet)
        // Stored before show, so the close listener can reach this dialog through the activity.
        // Each fetch replaces the previous reference.
        activity.mBottomSheetDialog = dialog
        dialog.show()
    }
}
