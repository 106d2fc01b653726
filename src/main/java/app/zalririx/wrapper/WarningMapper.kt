/*
 * Translates the tracking SDK's journey warnings into the app's own warning events, one to one by
 * kind.
 */
package app.zalririx.wrapper

import com.zalririx.common.sdk.data.model.SdkWarningEvent
import com.zalririx.sdk.api.services.tracking.JourneyTracking

internal object WarningMapper {

    /**
     * An empty set maps to an empty set. Because results pass through toSet, warnings that map to
     * equal events collapse into one.
     */
    fun Set<JourneyTracking.Warning>.toSdkWarnings(): Set<SdkWarningEvent> {
        return map {
            // The when has no else branch and is the lambda's result, so it must cover every
            // Warning kind. A new kind will not compile until a branch is added here.
            when (it) {
                JourneyTracking.Warning.BluetoothDisabled ->
                    SdkWarningEvent.BluetoothDisabled

                is JourneyTracking.Warning.BluetoothMissingPermissions ->
                    SdkWarningEvent.BluetoothMissingPermissions(it.permissions, it.recoverAction)

                JourneyTracking.Warning.LocationOutdated ->
                    SdkWarningEvent.LocationOutdated

                JourneyTracking.Warning.OldClient ->
                    SdkWarningEvent.OldClient

                JourneyTracking.Warning.OutOfCommunity ->
                    SdkWarningEvent.OutOfCommunity

                JourneyTracking.Warning.PowerSavingEnabled ->
                    SdkWarningEvent.PowerSavingEnabled

            }
        }.toSet()
    }
}
