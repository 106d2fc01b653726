/*
 * Continuation for resuming fetchHeaders: on resume it stores the resumed value in result, marks
 * label, and calls fetchHeaders again with a null first argument and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("UNCHECKED_CAST", "KotlinConstantConditions")
internal class ResultMapContinuation(
    private val owner: AuthorizedRequestBuilder,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var resultMap: LinkedHashMap<String, String>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The OR keeps the existing label bits and adds the sign bit; for example, label 0 becomes
        // Int.MIN_VALUE.
        this.label = this.label or Int.MIN_VALUE
        return owner.fetchHeaders(null, this)
    }

}
