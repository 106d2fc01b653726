/*
 * A coroutine continuation for an AsyncOperation: on resumption it stores the result, sets the
 * sign bit of resultState, then re-enters owner.perform, passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ContinuationWrapper(
    val owner: AsyncOperation,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var savedOwner: AsyncOperation? = null
    var result: Result<Any?> = Result.success(null)
    var resultState: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.resultState = this.resultState or Integer.MIN_VALUE
        return owner.perform(null, null, this)
    }
}
