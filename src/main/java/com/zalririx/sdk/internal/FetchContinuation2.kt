package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class FetchContinuation2(
    private val owner: PositionMonitor
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val fetchResult = owner.positionProvider.fetch()
        if (fetchResult.a()) {
            // The cast assumes a() holds only for e3.a_2.b_2 results.
            owner.reportMonitorFailure((fetchResult as e3.a_2.b_2).c(), 0)
        }
    }
}
