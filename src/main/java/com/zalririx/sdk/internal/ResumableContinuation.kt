@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for IoTaskRunner.runOnIoDispatcher that stores the result and label, so the call
 * resumes where it suspended.
 */
internal class ResumableContinuation(
    private val owner: IoTaskRunner,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        // Re-enters the suspending call with this continuation so it resumes at the stored label
        val value = (owner::runOnIoDispatcher as (Continuation<Any?>) -> Any?)(this)
        // The suspended marker and a finished value are both handed back as they are.
        return value
    }

}
