/*
 * Holds the suspended state of TrackerController.checkOut: the controller, a saved controller, the
 * checkout reason, the last result and the resume label. On resumption it records the result and
 * calls checkOut again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.CheckoutReason
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CheckoutContinuation(
    coordinator: TrackerController,
    completion: ContinuationImpl,
) :
        ContinuationImpl(completion) {
    @JvmField val coordinatorRef: TrackerController

    @JvmField var savedCoordinator: TrackerController? = null

    @JvmField var reason: CheckoutReason? = null

    @JvmField var result: Any? = null

    @JvmField var label: Int = 0

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`.value
        // Sets the sign bit of label and keeps its lower bits before re-entering checkOut.
        this.label = this.label or Int.MIN_VALUE
        return coordinatorRef.checkOut(null, this)
    }

    init {
        this.coordinatorRef = coordinator
    }
}
