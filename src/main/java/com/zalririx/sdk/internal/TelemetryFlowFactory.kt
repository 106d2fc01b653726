package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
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
    internal val telemetryService: TelemetryEventRepository
) {
    /**
     * combine emits only after both sources have emitted. The null start value (no lifecycle
     * event yet) lets state changes through before any lifecycle event. Repeated pairs are dropped.
     */
    val telemetryFlow = combine(
        stateFlow.map { it.journeyStateWithTracker }.distinctUntilChanged(),
        lifeCycleFlow.map<LifeCycleEvent, LifeCycleEvent.LifeCycleState?> { it.lifeCycleState }
            .onStart { emit(null) }.distinctUntilChanged()
    ) { state, lifeCycle -> state to lifeCycle }.distinctUntilChanged()

    /** Telemetry uploads are scheduled while the app is in the foreground and cancelled otherwise. */
    suspend fun uploadEvent(event: Pair<JourneyState, LifeCycleEvent.LifeCycleState?>) =
        TelemetryWorkCoroutine(this).invoke(event.second == LifeCycleEvent.LifeCycleState.ACTIVATED)
}
