/*
 * Continuation for resuming updateCompanion: on resume it stores the resumed value in result, sets
 * the sign bit of label, and calls updateCompanion again with two null arguments and itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("UNCHECKED_CAST")
internal class OuterSuspendContinuation(
    private val owner: CompanionRemoteDataSource,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var outer: CompanionRemoteDataSource? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return owner.updateCompanion(null, null, this)
    }

}
