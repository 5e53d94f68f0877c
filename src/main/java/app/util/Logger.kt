/*
 * Writes debug messages to logcat under one fixed tag.
 */
package app.util

import android.util.Log

object Logger {
    fun log(message: String) {
        Log.d("mhjnsh", message)
    }
}
