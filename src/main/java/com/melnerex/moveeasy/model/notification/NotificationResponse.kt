/*
 * The backend's notification list; results is null when the JSON has no results field.
 */
package com.melnerex.moveeasy.model.notification

data class NotificationResponse(var results: List<ResultsItem>? = null)
