package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class FetchContinuation2(
    private val owner: PositionMonitor
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val fetchResult = owner.positionProvider.fetch()
        if (fetchResult.a()) {
            // The cast assumes a() holds only for arrow.core.Either.Left results.
            owner.reportMonitorFailure((fetchResult as arrow.core.Either.Left).value, 0)
        }
    }
}
