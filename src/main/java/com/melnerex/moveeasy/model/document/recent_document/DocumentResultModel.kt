/*
 * Serializable so it can travel in DocumentDetailActivity's intent extra.
 */
package com.melnerex.moveeasy.model.document.recent_document

import java.io.Serializable

data class DocumentResultModel(var id: Int = 0, var name: String? = null) : Serializable
