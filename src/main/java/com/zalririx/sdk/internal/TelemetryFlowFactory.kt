package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class TelemetryFlowFactory(
    sdkScope: CoroutineScope,
    lifeCycleFlow: Flow<LifeCycleEvent>,
    stateFlow: Flow<JourneyStateChanged>,
    private val telemetryService: TelemetryReporter
) {
    /**
     * combine emits only after both sources have emitted. The Unknown start value lets state
     * changes through before any lifecycle event. Repeated pairs are dropped.
     */
    val telemetryFlow = combine(
        stateFlow.map { it.state }.distinctUntilChanged(),
        lifeCycleFlow.onStart { emit(LifeCycleEvent.Unknown) }.distinctUntilChanged()
    ) { state, lifeCycle -> state to lifeCycle }.distinctUntilChanged()
}
