/*
 * Handles the reply to a server info request made for ServerClockImpl. Both outcomes clear its
 * requestPending flag. On success, the returned time is also passed to updateTime, and this
 * happens under the clock's lock.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.json.InfoRest

internal class GetInfoCallback(private val serverClock: ServerClockImpl) : HttpCallback<InfoRest>() {
    override fun onFailure(errorResponse: ErrorResponseInternal) {
        serverClock.requestPending = false
        val throwable = errorResponse.throwable
        if (DebugLog.enabled) {
            Log.e("Wc", "setTimeFromServerAsync getInfo call couldn't be performed", throwable)
        }
    }

    override fun onSuccess(info: InfoRest) {
        // Holding the clock's lock makes clearing the flag and applying the new time a single step
        // for any code that synchronizes on that lock.
        synchronized(serverClock.lock) {
            if (DebugLog.enabled) {
                Log.d("Wc", "setTimeFromServerAsync getInfo success!", null)
            }
            serverClock.requestPending = false
            serverClock.updateTime(info.time)
        }
    }
}
