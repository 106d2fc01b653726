/*
 * Continuation object for TrackerController.checkOut. When resumed, it keeps the delivered value
 * in result, marks label and re-enters checkOut(false, null, this).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.CheckoutEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CheckoutEventContinuation(
    trackerController: TrackerController,
    completionContinuation: Continuation<Any?>?
) : ContinuationImpl(completionContinuation) {
    private val trackerController = trackerController
    var result: Any? = null
    var label = 0
        override fun invokeSuspend(outcomeDouble: Result<Any?>): Any? {
            result = outcomeDouble.value
            // Int.MIN_VALUE is the sign bit, so OR-ing it sets that bit and keeps the rest; for
            // example, label 1 becomes 0x80000001.
            label = label or Int.MIN_VALUE
            return this.trackerController.checkOut(false, null, this)
    }

    var savingService: TrackerController? = null
    var event: CheckoutEvent? = null

}
