/*
 * Queues tracking actions until the tracking service connects, then runs each one as a
 * BackgroundTaskCoroutine in the service's scope. Execute moves Idle to Pending, ServiceConnected
 * moves Pending to RunningState, and Stop returns any other state to Idle. If the service fails to
 * start, the actions are kept in FailedActionsError, and a later Noop retries the start with them.
 * handleEvent is synchronized, so each event's state change and service start or stop finish
 * before another event is handled.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.launch

internal class TrackingStateMachine(
    private val tracking: TrackersManager,
    initialState: TrackingState
) {
    private var state: TrackingState = initialState

    private fun logUnexpectedCombination(event: Command) {
        DebugLog.warning(
            "bh",
            "Unexpected combination ${state::class.java.simpleName}, ${event::class.java.simpleName}"
        )
    }

    @Synchronized
    fun handleEvent(event: Command) {
        when (val currentState = state) {
            is Idle -> {
                when (event) {
                    is Execute -> {
                        // Pending is set before the start attempt so that, on success, the next
                        // ServiceConnected finds the action queued. On failure it is replaced by
                        // FailedActionsError.
                        state = Pending(listOf(event.action))
                        val didStartTrackingService = TrackersManager.startTrackingService(tracking)
                        if (!didStartTrackingService) {
                            state = FailedActionsError(listOf(event.action))
                            // The lifecycle listener is added only on a failed start. It is
                            // removed once a Noop retry starts the service.
                            tracking.lifeCycleMonitor.addListener(tracking.lifeCycleListener)
                        }
                    }

                    is Stop, is ServiceConnected, Noop -> logUnexpectedCombination(event)
                }
            }
            is Pending -> {
                when (event) {
                    is Execute -> {
                        // Actions accumulate in arrival order: Pending([a]) plus Execute(b)
                        // becomes Pending([a, b]), and all of them run once the service connects.
                        state = Pending(currentState.actions + event.action)
                    }

                    is Stop -> {
                        // Stopping from Pending discards the queued actions.
                        state = Idle
                        TrackersManager.stopTrackingService(tracking)
                    }

                    is ServiceConnected -> {
                        state = RunningState(event.trackingService)
                        tracking.showServiceNotification(tracking.serviceNotification)
                        // Each queued action gets its own coroutine. If the service scope is null,
                        // no launch happens for that action.
                        currentState.actions.forEach { action ->
                            event.trackingService.scope?.launch {
                                BackgroundTaskCoroutine(event.trackingService, action)
                                    .run()
                            }
                        }
                    }

                    Noop -> logUnexpectedCombination(event)
                }
            }
            is RunningState -> {
                when (event) {
                    is Execute -> currentState.trackingService.scope?.launch {
                        BackgroundTaskCoroutine(
                            currentState.trackingService,
                            event.action
                        ).run()
                    }

                    is Stop -> {
                        state = Idle
                        TrackersManager.stopTrackingService(tracking)
                    }

                    is ServiceConnected, Noop -> logUnexpectedCombination(event)
                }
            }
            is FailedActionsError -> {
                when (event) {
                    is Execute -> {
                        // While in the failed state, new actions join the failed list instead of
                        // triggering another start attempt.
                        state = FailedActionsError(
                            currentState.failedActions + event.action
                        )
                    }

                    is ServiceConnected -> {
                        logUnexpectedCombination(event)
                    }

                    is Stop -> {
                        state = Idle
                        TrackersManager.stopTrackingService(tracking)
                    }

                    Noop -> {
                        // Noop acts as the retry signal and repeats the Pending-then-start
                        // sequence with the accumulated failed actions. If the start fails again,
                        // the state returns to FailedActionsError with the same list and the
                        // lifecycle listener stays registered.
                        state = Pending(currentState.failedActions)

                        val didStartTrackingService = TrackersManager.startTrackingService(tracking)
                        if (!didStartTrackingService) {
                            state =
                                FailedActionsError(currentState.failedActions)
                        } else {
                            tracking.lifeCycleMonitor.removeListener(tracking.lifeCycleListener)
                        }
                    }
                }
            }
        }
    }
}
