/*
 * Resumption object for CompanionManagerImpl.updateCompanion. When resumed, it stores the
 * delivered value, sets label's sign bit and calls updateCompanion again with itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class UpdateContinuation(
    val owner: CompanionManagerImpl,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        // Both arguments are passed as null, and only this continuation carries the resumed value.
        val updated = owner.updateCompanion(null, null, this)
        // The suspension marker and the raw value are both handed back unchanged.
        return updated
    }
}
