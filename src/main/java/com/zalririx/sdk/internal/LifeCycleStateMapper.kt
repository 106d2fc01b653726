/*
 * Turns a lifecycle event into a flow of at most one boolean. ACTIVATED emits true and PASSIVATED
 * emits false. STARTED and CRASHED complete without emitting anything.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

internal class LifeCycleStateMapper {

    fun map(event: LifeCycleEvent): Flow<Boolean> =
        when (event.lifeCycleState) {
            LifeCycleEvent.LifeCycleState.ACTIVATED -> flowOf(true)
            LifeCycleEvent.LifeCycleState.PASSIVATED -> flowOf(false)
            LifeCycleEvent.LifeCycleState.STARTED,
            LifeCycleEvent.LifeCycleState.CRASHED -> emptyFlow()
        }
}
