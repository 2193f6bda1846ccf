/*
 * Serializable because it sits inside a ResultsItem that is passed as an intent extra.
 */
package com.melnerex.moveeasy.model.notification

import java.io.Serializable

data class Body(var title: String? = null, var icon: String? = null) : Serializable
