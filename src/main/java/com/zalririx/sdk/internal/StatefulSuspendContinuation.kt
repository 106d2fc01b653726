/*
 * Continuation for FusedPositionProvider.fetchLastLocation. When resumed, it saves the delivered
 * value in result, sets the sign bit of label and calls fetchLastLocation(withPriority = false,
 * this) again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StatefulSuspendContinuation(
    val owner: FusedPositionProvider,
    completionBoolean: Continuation<Any?>?
) : ContinuationImpl(completionBoolean) {

    override fun invokeSuspend(resultBoolean: Result<Any?>): Any? {
        result = resultBoolean.value
        label = label or Int.MIN_VALUE
        return owner.fetchLastLocation(withPriority = false, this)

    }

    var result: Any? = null
    var label = 0

}
