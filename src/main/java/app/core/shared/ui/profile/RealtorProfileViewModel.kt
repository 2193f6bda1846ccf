/*
 * Fetches a realtor's profile records from the backend; nothing is sent until the Observable is
 * subscribed.
 */
package app.core.shared.ui.profile

import app.core.shared.data.api.ApiClient
import com.google.gson.reflect.TypeToken
import com.melnerex.moveeasy.model.realtorProfile.ProfileDetailsResponse
import io.reactivex.Observable
import java.net.URLEncoder

class RealtorProfileViewModel {

    /** The realtor's profile as a list; an unknown id gives an empty list. */
    fun getRealtorProfile(realtorId: String?): Observable<ArrayList<ProfileDetailsResponse>> = ApiClient.call {
        // The anonymous TypeToken keeps the generic list type, so Gson builds
        // ProfileDetailsResponse objects instead of maps. A null id gives the path
        // "api/realtors/".
        ApiClient.get("api/realtors/" + URLEncoder.encode(realtorId ?: "", "UTF-8"),
            object : TypeToken<ArrayList<ProfileDetailsResponse>>() {}.type)
    }
}
