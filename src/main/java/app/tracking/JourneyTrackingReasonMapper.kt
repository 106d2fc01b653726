/*
 * Translates the SDK's journey-tracking status sets into the app's own enums, with one method each
 * for checking-out, not-ready and tracking-idle reasons and for warning events. Every method maps
 * element by element through a when with no else and collects the results back into a set, so
 * empty input gives an empty set. The methods share no state and can be called in any order.
 */
package app.tracking

import com.zalririx.common.domain.model.JourneyTrackingCheckingOutReason
import com.zalririx.common.domain.model.JourneyTrackingNotReadyReason
import com.zalririx.common.domain.model.JourneyTrackingTrackingIdleReason
import com.zalririx.common.domain.model.JourneyTrackingWarning
import com.zalririx.common.sdk.data.model.SdkWarningEvent
import com.zalririx.sdk.api.services.tracking.JourneyTracking.CheckingOutReason
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason
import com.zalririx.sdk.api.services.tracking.JourneyTracking.TrackingIdleReason

class JourneyTrackingReasonMapper {

    fun convertCheckingOutReasons(
        sdkCheckOut: Set<CheckingOutReason>
    ): Set<JourneyTrackingCheckingOutReason> =
        sdkCheckOut.map {
            // As an expression over the SDK enum, this when must cover every constant, so a
            // constant added to the SDK breaks compilation until it is given a branch here.
            when (it) {
                CheckingOutReason.NO_CHECKOUT_LOCATION -> JourneyTrackingCheckingOutReason.NO_CHECKOUT_LOCATION
            }
        }.toSet()

    fun convertNotReadyReasons(
        sdkNotReadyReasons: Set<NotReadyReason>
    ): Set<JourneyTrackingNotReadyReason> {
        // Names match one for one, and the SDK's own spelling is kept, such as
        // LOCATION_SERVICES_WRONG_ACCURACY beside LOCATION_SERVICE_NOT_AVAILABLE. Each domain name
        // must therefore be read against its SDK constant rather than inferred from its
        // neighbours.
        return sdkNotReadyReasons.map {
            when (it) {
                NotReadyReason.AIRPLANE_MODE_ENABLED -> JourneyTrackingNotReadyReason.AIRPLANE_MODE_ENABLED
                NotReadyReason.CONNECTIVITY -> JourneyTrackingNotReadyReason.CONNECTIVITY
                NotReadyReason.EXPIRED_CLIENT -> JourneyTrackingNotReadyReason.EXPIRED_CLIENT
                NotReadyReason.LOADING_STATIONS -> JourneyTrackingNotReadyReason.LOADING_STATIONS
                NotReadyReason.STATION_LOOKUP_DISABLED -> JourneyTrackingNotReadyReason.STATION_LOOKUP_DISABLED
                NotReadyReason.LOCATION_SERVICES_WRONG_ACCURACY -> JourneyTrackingNotReadyReason.LOCATION_SERVICES_WRONG_ACCURACY
                NotReadyReason.LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION -> JourneyTrackingNotReadyReason.LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION
                NotReadyReason.LOCATION_SERVICE_NOT_AVAILABLE -> JourneyTrackingNotReadyReason.LOCATION_SERVICE_NOT_AVAILABLE
                NotReadyReason.NO_NEARBY_STATION -> JourneyTrackingNotReadyReason.NO_NEARBY_STATION
                NotReadyReason.SERVER_FAILURE -> JourneyTrackingNotReadyReason.SERVER_FAILURE
                NotReadyReason.TRACKING_ELSEWHERE -> JourneyTrackingNotReadyReason.TRACKING_ELSEWHERE
                NotReadyReason.UNABLE_TO_DISPLAY_TICKET -> JourneyTrackingNotReadyReason.UNABLE_TO_DISPLAY_TICKET
            }
        }.toSet()

    }

    /**
     * The idle reasons are a separate enum from the not-ready ones. They spell the permission case
     * LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION where the not-ready enum uses
     * LOCATION_SERVICE_.
     */
    fun convertTrackingIdleReasons(
        sdkTrackingIdle: Set<TrackingIdleReason>
    ): Set<JourneyTrackingTrackingIdleReason> =
        sdkTrackingIdle.map {
            when (it) {
                TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE -> JourneyTrackingTrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE
                TrackingIdleReason.LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION -> JourneyTrackingTrackingIdleReason.LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION
                TrackingIdleReason.LOCATION_SERVICES_WRONG_ACCURACY -> JourneyTrackingTrackingIdleReason.LOCATION_SERVICES_WRONG_ACCURACY
            }
        }.toSet()

    fun convertWarnings(sdkWarnings: Set<SdkWarningEvent>): Set<JourneyTrackingWarning> =
        sdkWarnings.map {
            // The objects are matched by equality, while BluetoothMissingPermissions is a class
            // matched by type, so its contents are dropped. Two such events with different
            // contents both become BLUETOOTH_MISSING_PERMISSIONS, and toSet keeps one.
            when (it) {
                SdkWarningEvent.BluetoothDisabled -> JourneyTrackingWarning.BLUETOOTH_DISABLED
                is SdkWarningEvent.BluetoothMissingPermissions -> JourneyTrackingWarning.BLUETOOTH_MISSING_PERMISSIONS
                SdkWarningEvent.LocationOutdated -> JourneyTrackingWarning.LOCATION_OUTDATED
                SdkWarningEvent.OldClient -> JourneyTrackingWarning.OLD_CLIENT
                SdkWarningEvent.OutOfCommunity -> JourneyTrackingWarning.OUT_OF_COMMUNITY
                SdkWarningEvent.PowerSavingEnabled -> JourneyTrackingWarning.POWER_SAVING_ENABLED
            }
        }.toSet()

}
