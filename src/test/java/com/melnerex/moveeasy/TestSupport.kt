/*
 * Seeds app state for tests: a JUnit rule runs the backend on each test and stores its URL in
 * preferences, prefs and insert write settings and database rows directly, and waitUntil drives
 * the main looper until a condition holds.
 */
package com.melnerex.moveeasy

import android.content.ContentValues
import android.os.Looper
import backend.BackendStandIn
import com.melnerex.moveeasy.common.AppApplication
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** Starts the backend stand-in on a free port for each test and points the base_url setting at it. */
class Backend : ExternalResource() {
    lateinit var server: BackendStandIn

    override fun before() {
        server = BackendStandIn(0).start()
        // commit() writes synchronously, so base_url is in place before the test body starts.
        prefs("base_url" to server.baseUrl())
    }

    override fun after() = server.stop()

    fun fetch(path: String): ByteArray = URL(server.baseUrl() + path).readBytes()
}

fun prefs(vararg values: Pair<String, String>) {
    val editor = AppApplication.getPreferences().edit()
    values.forEach { editor.putString(it.first, it.second) }
    editor.commit()
}

fun insert(table: String, vararg values: Pair<String, Any>) {
    val row = ContentValues()
    // Every value is stored as its toString() text; for example, 5 is put as "5".
    values.forEach { row.put(it.first, it.second.toString()) }
    AppApplication.getDatabase().writableDatabase.insert(table, null, row)
}

/** Runs the UI thread's work until the condition holds; background threads and the backend get time too. */
fun waitUntil(condition: () -> Boolean) {
    // 400 rounds with a 20 ms sleep each give roughly eight seconds before the assertion fails.
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("The condition did not hold in time")
}
