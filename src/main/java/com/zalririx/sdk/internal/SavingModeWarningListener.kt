/*
 * Keeps the power-saving warning in line with incoming power events, and changes the warning store
 * only when the saving-mode flag changes.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.events.PowerEvent
import com.zalririx.sdk.internal.DebugLog.debug

internal class SavingModeWarningListener(val warningManager: WarningsStore) :
    EventConsumer<PowerEvent> {

    var lastPowerEvent: PowerEvent? = null

    override fun onEvent(event: PowerEvent) {
        debug("JourneyTracking#SaveModePowerEventListenerImpl", "SaveModePowerEventListener.onEvent: $event")
        // The first event always takes effect, even one that reports saving mode off, so any
        // warning already in the store is cleared. For example, the events off, off, on lead to
        // remove, nothing, add.
        if (lastPowerEvent == null || event.savingMode != lastPowerEvent?.savingMode) {
            debug("JourneyTracking#SaveModePowerEventListenerImpl", "SaveModePowerEventListener.lastPowerEvent.savingMode != newEvent.savingMode")
            if (event.savingMode) {
                warningManager.addWarnings(setOf(JourneyTracking.Warning.PowerSavingEnabled))
            } else {
                warningManager.removeWarnings(setOf(JourneyTracking.Warning.PowerSavingEnabled))
            }
        } else {
            debug("JourneyTracking#SaveModePowerEventListenerImpl", "SaveModePowerEventListener.nothing to do here")
        }

        // Stored after every event, including those that changed nothing.
        lastPowerEvent = event
    }
}
