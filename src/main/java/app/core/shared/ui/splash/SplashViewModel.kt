/*
 * Builds the start-up check of the saved email against the backend. Each subscription sends one
 * request.
 */
package app.core.shared.ui.splash

import app.core.shared.data.api.ApiClient
import app.core.shared.utils.PrefUtils
import com.melnerex.moveeasy.model.CheckUserExistanceResponse
import io.reactivex.Observable
import java.net.URLEncoder

class SplashViewModel {

    /** Asks the backend whether the saved email belongs to a registered user. */
    fun checkUserExistance(): Observable<CheckUserExistanceResponse> = ApiClient.call {
        // With no email saved, the query value is empty: "check?email=".
        ApiClient.get("api/users/check?email=" + URLEncoder.encode(PrefUtils.getString("email", ""), "UTF-8"),
            CheckUserExistanceResponse::class.java)
    }
}
