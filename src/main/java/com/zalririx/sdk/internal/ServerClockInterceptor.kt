/*
 * An OkHttp interceptor that reads the Date header of each successful response and asks the
 * ServerClock to resync when that time has diverged. The response is returned as received in every
 * case. A missing header skips the check, and any parse or clock error is only logged.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Instant
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

internal class ServerClockInterceptor(private val serverClock: ServerClock) :
    Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // The request is rebuilt without changes before it is sent.
        val request = chain.request()
            .newBuilder()
            .build()

        val response = chain.proceed(request)

        if (response.isSuccessful) {
            try {
                val dateField = response.header("Date") ?: return response
                // A new formatter is made on each call because SimpleDateFormat is not thread-safe
                // and interceptors can run concurrently; Locale.ENGLISH matches the English day
                // and month names in HTTP dates.
                val serverTimestamp = SimpleDateFormat("EEE, dd MMM yyy HH:mm:ss z", Locale.ENGLISH)
                    .parse(dateField)
                    .time
                val date = Instant.ofEpochMilli(serverTimestamp)
                if (serverClock.isDiverged(date)) {
                    if (DebugLog.enabled)
                        Log.d(TAG, "server clock time diverged, trying to re-sync", null)
                    serverClock.resync()
                }
            } catch (throwable: Exception) {
                val msg = throwable.message
                if (DebugLog.enabled)
                    Log.e(TAG, msg, throwable)
            }
        }
        return response
    }

    private companion object {
        const val TAG = "ServerClockInterceptor"
    }

}
