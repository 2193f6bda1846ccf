package com.melnerex.moveeasy.model.notification

/** The backend's answer to a new comment. */
data class CommentResponse(var id: Int = 0, var comment: String? = null, var comment_count: Int = 0)
