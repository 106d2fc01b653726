/*
 * Holds the suspended state of CompanionPassManagerImpl.createCompanionPass. On resumption it
 * stores the result and calls that function again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CompanionPassContinuation(
    owner: CompanionPassManagerImpl,
    completion: Continuation<Any?>?,
) :
        ContinuationImpl(completion) {
    @JvmField val owner: CompanionPassManagerImpl

    @JvmField var result: Any? = null

    @JvmField var label: Int = 0

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`.value
        this.label = this.label or Int.MIN_VALUE
        val it: Any? = owner.createCompanionPass(null, null, this)
        // The COROUTINE_SUSPENDED marker is passed back unchanged so the caller keeps waiting; any
        // other value is wrapped in a Result.
        return if (it === COROUTINE_SUSPENDED) it else Result<Any?>(it)
    }

    init {
        this.owner = owner
    }
}
