/*
 * Holds the single Application instance for code that has no Context, and hands out the app's
 * database and preferences through it.
 */
package com.melnerex.moveeasy.common

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

class AppApplication : Application() {

    /**
     * Built on the first getDatabase call and shared after that.
     */
    private val appDatabase by lazy { AppDatabase(this) }

    override fun onCreate() {
        super.onCreate()
        // Set before any activity starts. instance, getDatabase and getPreferences throw
        // UninitializedPropertyAccessException if used earlier.
        instance = this
    }

    companion object {
        lateinit var instance: AppApplication
            private set

        /** The app's SQLite database. */
        @JvmStatic
        fun getDatabase(): AppDatabase = instance.appDatabase

        /** The app's saved settings. */
        @JvmStatic
        fun getPreferences(): SharedPreferences = instance.getSharedPreferences("MainApp", Context.MODE_PRIVATE)
    }
}
