/*
 * Collects the owner's ticker ticks with a TickerCollector; the Nothing return type means it ends
 * only through an exception or cancellation.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.asSharedFlow

internal class StateFlowCollector(private val owner: BeOutServiceImpl) {
    suspend operator fun invoke(): Nothing =
        (owner.ticker as Ticker).ticks
            .asSharedFlow()
            .collect(TickerCollector(owner))
}
