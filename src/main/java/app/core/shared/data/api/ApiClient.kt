/*
 * A small blocking HTTP client for the backend's JSON API. get and post build the URL from the
 * stored base URL and a relative path, send the request on the calling thread, and parse the
 * answer with Gson into the given type. call wraps such a blocking request in an Observable that
 * runs it on RxJava's io threads and delivers the answer on the UI thread.
 */
package app.core.shared.data.api

import android.os.Handler
import android.os.Looper
import app.core.shared.utils.PrefUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.moveeasy.c21affiliated.R
import com.melnerex.moveeasy.common.AppApplication
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/** An HTTP error answer of the backend; its message is the one the server sent. */
class ApiException(message: String) : IOException(message)

/** Talks JSON to the backend at the base URL that the "base_url" setting holds. */
object ApiClient {

    /**
     * Callers that build JSON request bodies use this instance, so bodies are encoded the same way
     * answers are decoded.
     */
    val gson = Gson()

    /** Delivers on the UI thread. */
    private val mainThread = Schedulers.from(Executor { Handler(Looper.getMainLooper()).post(it) })

    /**
     * Paths are appended as they stand, such as "api/users/check", so the base URL must end with a
     * slash.
     */
    fun baseUrl(): String =
        PrefUtils.getString("base_url", AppApplication.instance.getString(R.string.base_url))

    /** Runs the request on RxJava's io scheduler and delivers its answer on the UI thread. */
    fun <T> call(request: Callable<T>): Observable<T> =
        Observable.fromCallable(request).subscribeOn(Schedulers.io()).observeOn(mainThread)

    fun <T> get(path: String, type: Type): T = request("GET", path, null, null, type)

    fun <T> post(path: String, body: ByteArray, contentType: String, type: Type): T =
        request("POST", path, body, contentType, type)

    private fun <T> request(method: String, path: String, body: ByteArray?, contentType: String?, type: Type): T {
        val connection = URL(baseUrl() + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", contentType)
                // The body is written before responseCode is read, because reading the code is
                // what sends the request and waits for the answer.
                connection.outputStream.use { it.write(body) }
            }
            val code = connection.responseCode
            // getInputStream throws for codes of 400 and up, so the error body is read from
            // errorStream. errorStream is null when there is no body, and that case reads as empty
            // text.
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            val text = stream?.bufferedReader()?.use { it.readText() } ?: ""
            if (code >= 400) {
                // A 404 whose body is {"message":"Not found"} throws ApiException("Not found"). A
                // body without that field, or one that is not JSON, gives "HTTP 404".
                throw ApiException(serverMessage(text) ?: "HTTP $code")
            }
            // Gson returns null for an empty body, and Observable.fromCallable turns a null result
            // into an error.
            return gson.fromJson(text, type)
        } finally {
            // This also runs after a throw, so an ApiException or a parse failure still releases
            // the connection.
            connection.disconnect()
        }
    }

    private fun serverMessage(text: String): String? = try {
        // asJsonObject throws for a JSON array or plain text, and asString throws for a
        // non-primitive value; both cases end as null here.
        JsonParser.parseString(text).asJsonObject.get("message")?.asString
    } catch (e: Exception) {
        null
    }
}
