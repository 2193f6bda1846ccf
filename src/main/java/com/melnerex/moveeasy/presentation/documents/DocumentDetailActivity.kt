/*
 * Shows one document's name and passes the view tap to DocumentClickListener with selector 0.
 * DocumentResponseConsumer and DocumentErrorConsumer reach this activity's views through
 * findCachedViewById to hide pbDoc, and the response consumer stores its sheet in
 * mBottomSheetDialog.
 */
package com.melnerex.moveeasy.presentation.documents

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core.ui.feature.documents.DocumentsViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.moveeasy.c21affiliated.R
import com.melnerex.moveeasy.model.document.recent_document.DocumentResultModel

/** One document, started with it in its intent; its view fetches the document into a bottom sheet. */
class DocumentDetailActivity : AppCompatActivity() {

    lateinit var documentsViewModel: DocumentsViewModel
    lateinit var model: DocumentResultModel
    lateinit var mBottomSheetDialog: BottomSheetDialog
    private val viewCache = HashMap<Int, View?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_detail)
        // The intent must hold a DocumentResultModel under EXTRA_DOCUMENT, or the cast throws.
        model = intent.getSerializableExtra(EXTRA_DOCUMENT) as DocumentResultModel
        documentsViewModel = DocumentsViewModel()
        (findCachedViewById(R.id.tvDocumentName) as TextView).text = model.name
        findCachedViewById(R.id.btnViewDocument)?.setOnClickListener(DocumentClickListener(0, this))
    }

    /**
     * Found views are kept after the first lookup. getOrPut treats a stored null as absent, so a
     * missing id is searched again on every call. The cache holds only while this content view
     * stays set.
     */
    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    companion object {
        const val EXTRA_DOCUMENT = "document"
    }
}
