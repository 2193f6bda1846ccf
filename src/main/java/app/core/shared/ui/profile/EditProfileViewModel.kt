/*
 * Builds the profile-picture upload from the picture file and the saved email. It is an Observable
 * that sends nothing until it is subscribed.
 */
package app.core.shared.ui.profile

import android.content.Context
import app.core.shared.data.api.ApiClient
import app.core.shared.utils.PrefUtils
import com.melnerex.moveeasy.model.realtorProfile.ProfileDetailsResponse
import io.reactivex.Observable
import java.io.File
import java.net.URLEncoder

@Suppress("UNUSED_PARAMETER")
class EditProfileViewModel(context: Context) {

    /** Uploads the picture as the saved user's profile picture; the backend answers the profile. */
    fun uploadProfilePic(file: File): Observable<ProfileDetailsResponse> = ApiClient.call {
        // The whole file is read into memory on the io thread. URLEncoder turns '@' into "%40" and
        // '+' into "%2B", so the email stays one query value.
        ApiClient.post("api/users/picture?email=" + URLEncoder.encode(PrefUtils.getString("email", ""), "UTF-8"),
            file.readBytes(), "image/jpeg", ProfileDetailsResponse::class.java)
    }
}
