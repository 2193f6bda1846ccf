package com.melnerex.moveeasy.model

/** The backend's answer to the user check: the registered user. */
data class CheckUserExistanceResponse(var email: String? = null, var name: String? = null)
