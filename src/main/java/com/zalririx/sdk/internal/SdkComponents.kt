/*
 * Builds shared SDK pieces: a Retrofit builder with a kotlinx JSON converter, OkHttp client
 * builders on one shared dispatcher, WorkManager tickers and the active tracker provider. It also
 * builds the listeners and flows that drive the journey state machine. Each state change event is
 * reduced under a lock on the state flow, and every real transition updates the state and emits a
 * side effect. The beacon flow wraps a BLE scan and shares it among its collectors.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.util.Log
import androidx.work.WorkManager
import arrow.atomic.AtomicBoolean

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import com.zalririx.sdk.internal.domains.trackerclientoptions.BackgroundHighAccuracyTrackerClientOption
import com.zalririx.sdk.internal.services.position.accuracy.BackgroundHighAccuracyStrategyName
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import okhttp3.Dispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

internal class SdkComponents(
  @JvmField val context: Context,
  @JvmField val sdkParameters: ZalririxSdkParameters,
  @JvmField val sharedPreferencesProvider: PreferencesStore,
) {
  /**
   * Every createHttpClientBuilder call uses this one builder, so it holds the base URL from the
   * latest call.
   */
  val retrofitBuilder: Retrofit.Builder = Retrofit.Builder().addConverterFactory(
    ApiSerializersModule.json.asConverterFactory("application/json".toMediaType())
  )
  val loggingInterceptor = HttpLoggingInterceptor()
  fun createHttpClientBuilder(
    sdkParameters: ZalririxSdkParameters,
    path: String,
  ): OkHttpClient.Builder {
    // This changes the shared builder, so a Retrofit built afterwards uses this URL until the next
    // call. Retrofit rejects a base URL that does not end in '/', so the joined URL and path must
    // end with one.
    retrofitBuilder.baseUrl(sdkParameters.zalririxServerUrl + path)
    // Connects and writes time out after 15 seconds, while reads and the whole call time out after
    // 60.
    return OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
      .readTimeout(60, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS)
      .callTimeout(60, TimeUnit.SECONDS).dispatcher(httpDispatcher)
  }

  companion object {
    /**
     * Kept in the companion, so every client built here shares its thread pool and request limits.
     */
    val httpDispatcher = Dispatcher()
    /**
     * Takes the first background high accuracy option among the tracker's client options and falls
     * back to the default strategy name when there is none.
     */
    fun backgroundHighAccuracyStrategy(tracker: Tracker2) =
      (tracker.clientOptions.filterIsInstance<BackgroundHighAccuracyTrackerClientOption>())
        .firstOrNull()?.highAccuracyStrategyName
        ?: BackgroundHighAccuracyStrategyName.default
    
    fun createIdleTimerTicker(workManager: WorkManager) = WorkerTickerImpl(
      workManager, "TRACKING_IDLE_TIMER_WORK_TAG"
    ) { msg ->
      if (DebugLog.enabled) {
        Log.d("WorkerTickerImpl", msg, null)
      }
    }

    /**
     * The cast throws ClassCastException for any other TrackingMonitors implementation. The
     * position monitor, if present, reads the strategy from this tracker each time it is asked.
     */
    fun createActiveTrackerProvider(
      trackersManager: TrackersManager,
      serverClock: ServerClock,
      trackingMonitors: TrackingMonitors,
    ) = (Tracker2(trackersManager, serverClock)).also { tracker ->
      ((trackingMonitors as TrackingMonitorsImpl).getMonitor(
        LifecycleType.POSITION,
        PositionMonitor::class.java
      ))?.backgroundHighAccuracyStrategyName = {
        backgroundHighAccuracyStrategy(tracker)
      }
    }

    /**
     * The result of tryEmit is ignored, so an event that cannot be emitted without suspending is
     * lost.
     */
    fun createSideEffectsHandler(
      flushResults: MutableSharedFlow<FlushEvent>,
    ): (FlushEvent) -> Unit = { flushEvent: FlushEvent ->
      flushResults.tryEmit(flushEvent)
    }

    fun createStateChangeListener(
      stateFlow: MutableStateFlow<JourneyState>,
      sideEffectsFlow: MutableSharedFlow<SideEffects>,
      sdkScope: CoroutineScope,
      telemetryService: TelemetryService,
      bypassLog: AtomicBoolean,
    ): (FlushingEventType) -> Unit = { stateChangeEvent: FlushingEventType ->
      sideEffectStateChangeEventListener(
        stateFlow,
        bypassLog,
        sdkScope,
        sideEffectsFlow,
        telemetryService,
        stateChangeEvent,
      )
    }

    /**
     * Locking on stateFlow makes events run one at a time, so each is reduced against the state
     * the previous one left. A null result from reduceState leaves the state unchanged and emits
     * nothing.
     */
    fun sideEffectStateChangeEventListener(
      stateFlow: MutableStateFlow<JourneyState>,
      bypassLog: AtomicBoolean,
      sdkScope: CoroutineScope,
      sideEffectsFlow: MutableSharedFlow<SideEffects>,
      telemetryService: TelemetryService,
      stateChangeEvent: FlushingEventType,
    ) {
      synchronized(stateFlow) {
        try {
          val currentState = stateFlow.value
          val newState = currentState.reduceState(stateChangeEvent)
          DebugLog.debug(
            "StateChangeEventListener", LogMessages.format("$currentState + $stateChangeEvent = $newState")
          )
          newState?.let {
            stateFlow.value = it
            sideEffectsFlow.tryEmit(
              SideEffectFactory.create(currentState, it, stateChangeEvent)
            )
          }
        } catch (e: Exception) {
          // Any exception while reducing or emitting sets bypassLog and records the stack trace as
          // a state machine telemetry event. The event is saved in a coroutine on sdkScope, so the
          // lock is not held during the save.
          bypassLog.set(true)
          val errorLog = TelemetryEvent(
            TelemetryEvent.Type.StateMachine, Instant.now(),
            mapOf("exception" to e.stackTraceToString())
          )
          sdkScope.launch { telemetryService.saveTelemetryEvent(errorLog) }
        }
      }
    }

    /**
     * The beacons the BLE scan sees, shared on [sdkScope] while someone collects; the scan stops
     * with the last collector.
     */
    fun createBeaconFlow(bleScanner: BleScannerFactory, sdkScope: CoroutineScope): SharedFlow<BeaconId> =
      callbackFlow { bleScan(bleScanner, this) }
        .let { scanResults -> flow { scanResults.collect(BeaconScanMapper(this)) } }
        .shareIn(sdkScope, SharingStarted.WhileSubscribed(), 0)

    /**
     * Works like the idle timer ticker but uses its own work tag, and it logs only when DebugLog
     * is enabled.
     */
    fun createLocationTicker(workManager: WorkManager) = WorkerTickerImpl(
      workManager, "LOCATION_OUTDATED_TIMER_WORK_TAG"
    ) { msg ->
      if (DebugLog.enabled) {
        Log.d("WorkerTickerImpl", msg, null)
      }
    }
  }
}
