/*
 * Resumption object for TelemetryFlusher.flushEvents. When resumed, it stores the delivered value,
 * sets label's sign bit and calls flushEvents again through owner2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import kotlin.coroutines.jvm.internal.ContinuationImpl
import result.ApiResult

internal class FetchContinuation(
    val owner2: TelemetryFlusher,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    /**
     * Nothing here writes owner, startInstant, events or lock. The object that is called again is
     * owner2, not owner.
     */
    var owner: TelemetryFlusher? = null
    var startInstant: Instant? = null
    var events: List<*>? = null
    var lock: ApiResult<*>? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        return owner2.flushEvents(null, this)
    }
}
