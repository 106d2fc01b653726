@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package stubs

import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.zalririx.android.ZalririxApplication
import com.zalririx.sdk.internal.ApiSerializersModule
import com.zalririx.sdk.internal.Tracker2
import com.zalririx.sdk.internal.TrackerDataDto
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The tracker a test opened at the stand-in, and the SDK's journey states, into which [end] reports that it no longer tracks. */
class SdkTracking(val tracker: JsonObject, private val states: MutableSharedFlow<Any>) {
    fun end() {
        GlobalScope.launch(Dispatchers.IO) { states.emit(JourneyStateWithTracker.Sync) }
    }
}

/**
 * Opens a tracker at Central (metro) at the stand-in for the signed-in user, with smart stop ([beOut]) as asked; the
 * app's SDK takes on the tracker the backend created, as its check-in does, and reports it tracking, until the app's
 * tracking repository has its details.
 */
fun trackAtCentral(beOut: Boolean = false): SdkTracking {
    val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()
    val tracker = callBackend("v2/trackers", """{"selectedStartStationId": "st-central", "communityId": "metro", "beOutEnabled": $beOut}""").asJsonObject
    val tracking = app.graph.sdkHolder.sdkFlow.value.journeyTracking()
    val sdkTracker = tracking.javaClass.getDeclaredField("tracker").apply { isAccessible = true }.get(tracking) as Tracker2
    sdkTracker.onUpdate(ApiSerializersModule.json.decodeFromString(TrackerDataDto.serializer(), tracker.toString()).toTrackerData())
    @Suppress("UNCHECKED_CAST")
    val states = tracking.javaClass.getDeclaredField("pendingTrackerState").apply { isAccessible = true }.get(tracking) as MutableSharedFlow<Any>
    settle { states.subscriptionCount.value > 0 }
    val reported = GlobalScope.launch(Dispatchers.IO) { states.emit(JourneyStateWithTracker.Tracking(sdkTracker)) }
    settle { reported.isCompleted && app.graph.main.sdkTrackingRepository.getTrackerDetails() != null }
    return SdkTracking(tracker, states)
}
