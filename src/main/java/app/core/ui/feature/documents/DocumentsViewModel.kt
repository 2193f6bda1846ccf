/*
 * Fetches one document by id from the backend; nothing is sent until the Observable is subscribed.
 */
package app.core.ui.feature.documents

import app.core.shared.data.api.ApiClient
import com.melnerex.moveeasy.model.document.recent_document.DocumentResultModel
import io.reactivex.Observable
import java.net.URLEncoder

class DocumentsViewModel {

    fun fetchDocument(id: String): Observable<DocumentResultModel> = ApiClient.call {
        // Encoding keeps the id a single path segment: "a/b" becomes "a%2Fb".
        ApiClient.get("api/documents/" + URLEncoder.encode(id, "UTF-8"), DocumentResultModel::class.java)
    }
}
