/*
 * Runs a synchronized state machine with three states (idle, tracking with be-out enabled, planned
 * event), driven by journey changes, tracker status payloads, poll ticks, timer expiry and user
 * aborts. Each schedule, abort or perform is reported twice, through
 * stateMachine.propagateTransition and through trackingServicePort. stateMachine.ticker supplies
 * the current time, the elapsed-time source for staleness and the timer that is started when an
 * event is planned and stopped on aborts and reschedules. Status polls via logAndSend are
 * throttled by nextPollAt, and a timer expiry that comes while updates are stale waits for a
 * repeated status before performing.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutAbortReason
import com.zalririx.sdk.api.services.beout.BeOutInOutStatus
import com.zalririx.sdk.api.services.beout.BeOutState
import com.zalririx.sdk.api.services.beout.BeOutTransition
import com.zalririx.sdk.api.services.tracking.Tracker
import com.zalririx.sdk.internal.domains.trackerclientoptions.BeOutPollingIntervalTrackerClientOption
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker.Tracking
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker.TrackingIdle
import kotlinx.coroutines.runBlocking

class BeOutService2(private val stateMachine: BeOutServiceImpl) {
  private val TAG = "BeOutService"
  internal var state: ServiceState = IdleState
  /**
   * Server timestamp of the last accepted status; starting at epoch 0 lets the first status
   * through the out-of-order check.
   */
  private var lastUpdatedAt: Instant = Instant.ofEpochMilli(0)
  /**
   * Ticker elapsed time of the last accepted status, read by isStale.
   */
  private var lastUpdateMillis: Long = 0L
  private var pollingInterval: Duration = BeOutPollingIntervalTrackerClientOption.DEFAULT_POLL_INTERVAL
  /**
   * Set when the timer expired while updates were stale; the next repeated status then performs
   * the event.
   */
  private var staleUpdatePending = false
  /**
   * Earliest time the next status poll may be sent.
   */
  private var nextPollAt: Instant = Instant.ofEpochMilli(0L)

  /**
   * Handles events coming from the tracker and the platform:
   * - propagates state transitions
   * - logs combinations that should not happen
   */
  @Synchronized
  fun onEvent(event: PositionState) {
    DebugLog.debug(TAG, "got event: $event")

    // Applies in every state: only strictly older timestamps are dropped, so a repeated status
    // with the same timestamp still gets through.
    if (event is NewStatus && event.payload.updatedAt < lastUpdatedAt) {
      DebugLog.info(
        TAG,
        "Discarded out of order event. Last: $lastUpdatedAt, but got: ${event.payload.updatedAt}"
      )
      return
    }
    when (val state = this.state) {
      is IdleState -> when (event) {
        is JourneyStateChanged -> {
          // Enters be-out tracking only for a Tracking journey whose tracker has be-out enabled;
          // the tracker is cast to Tracker2 to read the flags.
          if (event.journeyStateWithTracker is Tracking && (event.journeyStateWithTracker.tracker as Tracker2).hasBeOutEnabled) {
            this.state = TrackingBeOut(event.journeyStateWithTracker.tracker)
            this.pollingInterval = (event.journeyStateWithTracker.tracker as Tracker2).beOutPollingInterval
            // A zero or negative interval turns polling off by pushing the next poll to the
            // maximum instant; otherwise epoch 0 makes the first PollTick poll at once.
            if (this.pollingInterval.toMillis() <= 0L) {
              this.nextPollAt = Instant.ofEpochMilli(Long.MAX_VALUE)
            } else {
              this.nextPollAt = Instant.ofEpochMilli(0L)
            }
          }
        }
        is PollTick -> {
          // ignored while idle
        }
        else -> logUnexpectedCombination(this, event)
      }
      is TrackingBeOut -> when (event) {
        is NewStatus -> {
          if (event.payload.trackerId == state.tracker.trackerId) {
            when {
              // Only an out status with a strictly newer timestamp plans an event; a repeat or any
              // other status just refreshes the timestamps.
              event.payload.status == BeOutInOutStatus.out && event.payload.updatedAt > lastUpdatedAt -> {
                schedulePlanned(event, state.tracker)
              }
              else -> Unit // just update the timestamp
            }
            lastUpdatedAt = event.payload.updatedAt
            lastUpdateMillis = stateMachine.ticker.elapsedRealtime()
          } else {
            DebugLog.warning(
              "BeOutService",
              "Wrong trackerId. Expected ${state.tracker.trackerId}, but got ${event.payload.trackerId}"
            )
          }
        }
        is JourneyStateChanged -> {
          // Tracking and TrackingIdle keep the current tracker; every other journey state drops
          // back to idle.
          when (event.journeyStateWithTracker) {
            is Tracking,
            is TrackingIdle -> {
              Unit
            }
            else -> {
              this.state = IdleState
            }
          }
        }
        is PollTick -> {
          // With a 30 s interval, a tick at 100 s polls and sets the next poll to 130 s, so ticks
          // before then do nothing.
          if (stateMachine.ticker.now() >= nextPollAt) {
            nextPollAt = nextPollTime(stateMachine.ticker.now(),pollingInterval)
            state.tracker.trackerId?.value()?.let { stateMachine.logAndSend(it) }
          }
        }
        else -> logUnexpectedCombination(this, event)
      }
      is PlannedTrackerEvent -> when (event) {
        is NewStatus -> {
          if (event.payload.trackerId == state.tracker.trackerId) {
            when {
              // An in status cancels the plan as a system abort, whatever its timestamp.
              event.payload.status == BeOutInOutStatus.`in` -> {
                this.state = TrackingBeOut(state.tracker)
                stateMachine.ticker.stop()
                val abortReason = BeOutAbortReason.systemInitiated
                stateMachine.propagateTransition(BeOutTransition.Aborted(BeOutState.NotPlanned, abortReason))
                stateMachine.trackingServicePort.postAborted(abortReason)
              }

              // A newer non-in status replaces the plan: the running timer is stopped before
              // schedulePlanned starts a new one.
              event.payload.updatedAt > lastUpdatedAt -> {
                stateMachine.ticker.stop()
                schedulePlanned(event, state.tracker)
              }
              // the timer already completed on a stale update, or the planned time has already passed
              staleUpdatePending || (stateMachine.ticker.now() >= state.at) -> {
                stateMachine.trackingServicePort.postDiagnostics(
                  if (staleUpdatePending) "timer completed, update was stale and got same update"
                  else "timer did NOT complete, but time already exceeded planned time when we got the same update"
                )
                staleUpdatePending = false
                this.state = TrackingBeOut(state.tracker)
                stateMachine.propagateTransition(BeOutTransition.Performed(BeOutState.NotPlanned))
                // runBlocking holds the calling thread, and with it this object's lock, until
                // reportPerformed returns.
                runBlocking { stateMachine.trackingServicePort.reportPerformed() }
              }
              else -> Unit // just update the timestamp
            }
            lastUpdatedAt = event.payload.updatedAt
            lastUpdateMillis = stateMachine.ticker.elapsedRealtime()
            // Any accepted status, for this tracker, clears the pending flag.
            staleUpdatePending = false
          } else {
            DebugLog.warning(
              "BeOutService",
              "Wrong trackerId. Expected ${state.tracker.trackerId}, but got ${event.payload.trackerId}"
            )
          }
        }
        is JourneyStateChanged -> {
          // Leaving tracking while planned aborts the plan and goes idle.
          when (event.journeyStateWithTracker) {
            is Tracking, is TrackingIdle -> {
              Unit
            }
            else -> {
              this.state = IdleState
              stateMachine.ticker.stop()
              val abortReason = BeOutAbortReason.systemInitiated
              stateMachine.propagateTransition(BeOutTransition.Aborted(BeOutState.NotPlanned, abortReason))
              stateMachine.trackingServicePort.postAborted(abortReason)
            }
          }
        }
        is TimerExpired -> {
          // With no update for over 60 s the event is not performed yet; a poll asks for a fresh
          // status, which then ends in the same-timestamp branch above.
          if (this.isStale()) {
            staleUpdatePending = true
            state.tracker.trackerId?.value()?.let { stateMachine.logAndSend(it) }
          } else {
            this.state = TrackingBeOut(state.tracker)
            stateMachine.propagateTransition(BeOutTransition.Performed(BeOutState.NotPlanned))
            runBlocking { stateMachine.trackingServicePort.reportPerformed() }
          }
        }
        is UserAbort -> {
          this.state = TrackingBeOut(state.tracker)
          stateMachine.ticker.stop()
          val abortReason = BeOutAbortReason.userInitiated
          stateMachine.propagateTransition(BeOutTransition.Aborted(BeOutState.NotPlanned, abortReason))
          stateMachine.trackingServicePort.postAborted(abortReason)
        }
        is PollTick -> {
          val now = stateMachine.ticker.now()
          // Once the planned time has passed, the tick stops the timer and handles the expiry by
          // calling onEvent again on the same thread.
          if (now >= state.at) {
            stateMachine.ticker.stop()
            onEvent(TimerExpired)
          } else if (now >= nextPollAt) {
            nextPollAt = nextPollTime(now, pollingInterval)
            state.tracker.trackerId?.value()?.let { stateMachine.logAndSend(it) }
          }
        }
      }
    }
    DebugLog.debug(TAG, "state is now: $state")
  }

  private fun schedulePlanned(event: NewStatus, tracker: Tracker) {
    // The planned time comes from Instant.now() plus the payload's countdown, e.g. a 120 s
    // countdown gives now + 120 s.
    val at = nextPollTime(Instant.now(), event.payload.countdownDuration)
    state = PlannedTrackerEvent(tracker, at)
    stateMachine.ticker.start(at)
    // The callback handed to the planned state feeds UserAbort back in through onTimerExpired.
    stateMachine.propagateTransition(BeOutTransition.Scheduled(BeOutState.Planned(at) { onTimerExpired(this) }))
    stateMachine.trackingServicePort.postScheduled(at)
  }

  /**
   * Returns true if no status update was received within the last 60 seconds
   */
  fun isStale() = (stateMachine.ticker.elapsedRealtime() - lastUpdateMillis > 60_000L).also {
    // Stale means strictly more than 60 000 ms; last update at 30 000 and now at 95 000 gives 65
    // 000, stale, while exactly 60 000 is not.
    DebugLog.debug(TAG, "stale: $it")
  }

  private companion object {
    /** The time one interval after [from]. */
    private fun nextPollTime(from: Instant, interval: Duration): Instant = from.add(interval)

    private fun logUnexpectedCombination(service: BeOutService2, event: PositionState) {
      DebugLog.warning(
        "BeOutService",
        "Unexpected combination ${service.state::class.java.simpleName}, ${event::class.java.simpleName}"
      )
    }

    /**
     * Invoked through the BeOutState.Planned callback, so calling it cancels the plan as a
     * user-initiated abort.
     */
    private fun onTimerExpired(service: BeOutService2) = service.onEvent(UserAbort)
  }
}
