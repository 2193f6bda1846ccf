/*
 * Builds the request that adds a comment to a notification; nothing is sent until the Observable
 * is subscribed.
 */
package app.core.ui.feature.notification.viewmodel

import app.core.shared.data.api.ApiClient
import com.melnerex.moveeasy.model.notification.CommentResponse
import io.reactivex.Observable

class NotificationDetailViewModel {

    /** Posts a comment on notification [id]. */
    fun addComment(id: Int, comment: String): Observable<CommentResponse> = ApiClient.call {
        // Gson escapes quotes and other special characters, giving {"comment":"..."}, and
        // toByteArray encodes that as UTF-8.
        ApiClient.post("api/notifications/$id/comments", ApiClient.gson.toJson(mapOf("comment" to comment)).toByteArray(),
            "application/json", CommentResponse::class.java)
    }
}
