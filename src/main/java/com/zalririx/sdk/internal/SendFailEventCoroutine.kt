/*
 * Reports a failure to the tracker. It logs an error that includes the tracker's hash code, then
 * calls onError with null data and the stored ApiException.
 */
package com.zalririx.sdk.internal

internal class SendFailEventCoroutine(
    private val tracker: Tracker2,
    private val listener: ApiException,
) {
    suspend fun invoke() {
        DebugLog.error(
            tag = "bh",
            "sendFailEvent: Notify tracker data listener! hashcode=${
                tracker.hashCode()
            }",
        )
        tracker.onError(
            data = null,
            e = listener,
        )
    }
}
