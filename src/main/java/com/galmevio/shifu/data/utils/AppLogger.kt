/*
 * Routes an error either to Logcat under the tag "Shifu" or to Crashlytics as a non-fatal
 * exception. These are separate calls, so a caller that wants both must make both.
 */
package com.galmevio.shifu.data.utils

import android.util.Log
import com.crashlytics.android.Crashlytics

object AppLogger {
    private const val TAG = "Shifu"

    fun e(error: Throwable) {
        Log.e(TAG, error.message, error)
    }

    fun toCrashlytics(error: Throwable) {
        Crashlytics.logException(error)
    }
}
