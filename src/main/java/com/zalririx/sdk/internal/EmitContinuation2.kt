/*
 * Holds the resume state for a suspended call to the owner's emit: the last result and a label
 * that marks where to continue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class EmitContinuation2(
    private val owner: StationsUpdatedFlow,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the top bit flags a resumption rather than a fresh call, and the label's other
        // bits are kept.
        label = label or Int.MIN_VALUE
        // Re-enters emit with this continuation so it resumes at the stored label
        return (owner::emit as (Any?, Continuation<Any?>) -> Any?)(null, this)
    }

}
