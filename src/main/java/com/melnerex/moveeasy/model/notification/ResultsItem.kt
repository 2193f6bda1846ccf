package com.melnerex.moveeasy.model.notification

import java.io.Serializable

/** One notification; date is "yyyy-MM-dd HH:mm:ss". */
data class ResultsItem(
    var id: Int = 0,
    var date: String? = null,
    var type: String? = null,
    var body: Body? = null
) : Serializable
