/*
 * Gson matches JSON keys to these property names exactly as written, which is why they contain
 * underscores.
 */
package com.melnerex.moveeasy.model.realtorProfile

data class ProfileDetailsResponse(
    var name: String? = null,
    var contact_name: String? = null,
    var realtor_email: String? = null,
    var phone: String? = null,
    var website_url: String? = null,
    var profile_pic: String? = null
)
