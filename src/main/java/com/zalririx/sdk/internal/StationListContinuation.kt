/*
 * Holds the suspended state of PagedFetcher.fetchAllPages between suspensions. On resume it stores
 * the result, sets the sign bit of label and calls fetchAllPages again with itself as the
 * continuation. The suppression gives access to Kotlin's internal ContinuationImpl and
 * Result.value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StationListContinuation(completion: ContinuationImpl) : ContinuationImpl(completion) {
    @JvmField
    var block: Ti.p_2<*, *, *>? = null
    @JvmField
    var stations: List<*>? = null
    @JvmField
    var ref: kotlin.jvm.internal.N_2<*>? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(old: Result<Any?>): Any? {
        this.result = old.value
        this.label = this.label or Int.MIN_VALUE
        return PagedFetcher.fetchAllPages(null, this)
    }
}
