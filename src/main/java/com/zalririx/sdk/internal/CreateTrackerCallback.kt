/*
 * Turns the server's answer to a tracker-creation request made during check-in into a check-in
 * result and local tracker state. Both paths resume the check-in continuation once: failure with a
 * CheckInError built from the error response, success with null. On success the tracker is
 * inserted through trackerSqliteAdapter, and only an insert result above -1 leads to the follow-up
 * steps: a start event, saving the tracker data, an ownership check, queuing the start processor
 * and storing the collected positions as events.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.services.tracking.CheckInError
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

internal class CreateTrackerCallback(
  val trackerService: TrackersManager,
  val checkInParams: CheckInParamsWithPositions
) : HttpCallback<TrackerDataRest>() {

  /**
   * Network errors are matched by kind before any code is checked, and this path relies on
   * throwable being set for them.
   */
  override fun onFailure(errorResponse: ErrorResponseInternal) {
    checkInParams.continuation.resume(
      if (errorResponse.kind == ErrorResponseInternal.Kind.NETWORK_ERROR) {
        CheckInError.Network(errorResponse.throwable!!)
      } else {
        // Each listed code maps to a fixed CheckInError. Any other code becomes Unknown, which
        // carries status, code, message, data as a string and throwable.
        when (errorResponse.code) {
          // A missing or non-primitive "reason" gives Insolvent(null). For example
          // "unsettledTransactions" maps to UnsettledTransactions, while any unlisted string such
          // as "x" becomes Other("x").
          67207172 -> CheckInError.Insolvent(
            (errorResponse.data?.get("reason") as? JsonPrimitive)?.content?.let {
              when (it) {
                "invalidPaymentMethodForSelectedRegion" ->
                  CheckInError.Insolvent.InvalidPaymentMethodForSelectedRegion

                "unsettledTransactions" ->
                  CheckInError.Insolvent.UnsettledTransactions

                else -> CheckInError.Insolvent.Other(it)
              }
            }
          )

          // A missing or non-array "required" gives a null list. Each element must be a JSON
          // primitive, because jsonPrimitive throws otherwise. For example ["name","email"]
          // becomes [Name, Other("email")].
          67174656 -> CheckInError.UserInfoRequired(
            (errorResponse.data?.get("required") as? JsonArray)
              ?.map { it.jsonPrimitive.content }
              ?.map {
                when (it) {
                  "dateOfBirth" ->
                    CheckInError.UserInfoRequired.DateOfBirth

                  "name" ->
                    CheckInError.UserInfoRequired.Name

                  else -> CheckInError.UserInfoRequired.Other(it)
                }
              }
          )

          67240449 -> CheckInError.UserAgeMismatch

          67240450 -> CheckInError.UserHasFullPass

          67240448 -> CheckInError.UserBlocked

          else ->
            CheckInError.Unknown(
              errorResponse.status,
              errorResponse.code,
              errorResponse.message,
              errorResponse.data?.toString(),
              errorResponse.throwable
            )
        }
      }
    )
    // The error is reported only after the continuation has been resumed.
    trackerService.reportError(errorResponse)
  }

  override fun onSuccess(response: TrackerDataRest) {
    // resume check in api call first
    checkInParams.continuation.resume(null)

    val trackerData = response.toTrackerData()
    if (DebugLog.enabled) {
      Log.d("bh", "CreateTracker POST to server with success", null)
    }
    // A result of -1 or less counts as a failed insert and skips every follow-up step.
    if (trackerService.trackerSqliteAdapter.insertTracker(trackerData) > -1L) {
      // The start event is sent only when a tracker listener is registered.
      trackerService.trackerListener?.let { listener ->
        trackerService.stateChangeEventListener(TrackingStartEvent(listener))
      }
      // This blocks the callback thread until the save finishes, so the steps below run after it.
      runBlocking {
        trackerService.saveTrackerData(trackerData)
      }
      val id = trackerData.id
      // The ownership check runs on the io dispatcher and may finish after the lines below.
      trackerService.sdkScope.launch(trackerService.dispatcherProvider.io) {
        trackerService.trackerActiveMonitor.checkTrackerOwnership()
      }
      if (DebugLog.enabled) {
        Log.d("bh", "CreateTracker trackerData stored locally with success", null)
      }
      trackerService.queueStartTrackerProcessor(trackerData, LaunchType.CHECKED_IN)

      // Positions are saved only after the tracker row exists, and they are keyed by the new
      // tracker id.
      checkInParams.collectedRecentPositions.forEach {
        trackerService.eventsSqliteAdapter.saveEvent(trackerData.id, it)
      }
    } else {
      if (DebugLog.enabled) {
        Log.e("bh", "CreateTracker unable to store trackerData locally", null)
      }

      // The check-in caller was already resumed with null, so this failure reaches only
      // onTrackerError.
      trackerService.onTrackerError(ApiException(-1, "unable to store trackerData in the local db"))
    }
  }
}
