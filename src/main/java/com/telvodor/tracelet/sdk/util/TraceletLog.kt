package com.telvodor.tracelet.sdk.util

import android.util.Log

/**
 * The SDK's log, over [android.util.Log] under one tag. Lifecycle lines are info lines marked as
 * such, so they stand out when filtering.
 */
object TraceletLog {
    private const val TAG = "Tracelet"

    fun verbose(message: String) {
        Log.v(TAG, message)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun warning(message: String) {
        Log.w(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }

    fun lifecycle(message: String) {
        Log.i(TAG, "[lifecycle] $message")
    }
}
