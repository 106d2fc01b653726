/*
 * Lists the SDK warning kinds as a sealed set; only missing Bluetooth permissions carries data,
 * kept private yet still used by data-class equality.
 */
package com.zalririx.common.sdk.data.model

import recovery.RecoverAction

internal sealed interface SdkWarningEvent {
    data object OldClient : SdkWarningEvent
    data object LocationOutdated : SdkWarningEvent
    data object PowerSavingEnabled : SdkWarningEvent
    data class BluetoothMissingPermissions(
        private val permissions: Set<String>,
        private val recoverAction: RecoverAction
    ) : SdkWarningEvent

    data object BluetoothDisabled : SdkWarningEvent
    data object OutOfCommunity : SdkWarningEvent
}
