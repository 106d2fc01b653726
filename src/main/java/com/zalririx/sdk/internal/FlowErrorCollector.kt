package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.FlowCollector

// Emits a caught error downstream as a failed Result.
internal class FlowErrorCollector<T> : suspend (FlowCollector<Result<T>>, Throwable) -> Unit {
    /**
     * Meant as a catch handler: the error becomes a value, so collectors receive a failed Result
     * instead of an exception.
     */
    override suspend fun invoke(collector: FlowCollector<Result<T>>, error: Throwable) {
        collector.emit(Result.failure(error))
    }
}
