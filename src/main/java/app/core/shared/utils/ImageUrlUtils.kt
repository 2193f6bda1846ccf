/*
 * Turns a stored image path into a full URL on the backend.
 */
package app.core.shared.utils

import app.core.shared.data.api.ApiClient

/**
 * "/media/a.jpg" and "media/a.jpg" both become the base URL plus "media/a.jpg", because every
 * leading slash is trimmed.
 */
object ImageUrlUtils {

    /** The backend's base URL followed by the stored path; an absolute http(s) URL stays as it is. */
    @JvmStatic
    fun buildUrl(path: String): String =
        if (path.startsWith("http://") || path.startsWith("https://")) path else ApiClient.baseUrl() + path.trimStart('/')
}
