/*
 * Updates the journey state from a compatibility response. A warning is stored and ends the
 * handling, even when a not-ready reason is also present. When there is no reason, a not-ready
 * state loses EXPIRED_CLIENT and becomes ready if nothing else remains. When there is a reason,
 * states 1 and 3 move to not-ready with only that reason, and state 2 adds it to its existing
 * reasons. Any other state value is left unchanged.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.adapters.json.CompatibilityRest
import com.zalririx.sdk.internal.adapters.json.toWarning
import java.util.EnumSet

internal class JourneyCompatibilityHandler(
    private val journeyStateManager: JourneyStateManager,
    private val warningManager: WarningsStore,
) : CompatibilityHandler {
    override fun handleCompatibility(compatibilityRest: CompatibilityRest) {
        val trackingJourney = this.journeyStateManager.getCurrentState()
        val warning = compatibilityRest.toWarning()
        val notReadyReason = compatibilityRest.toNotReadyReason()
        // State value 2 is the NotReadyState; values 1 and 3 take a first not-ready reason.
        when {
            warning != null -> {
                this.warningManager.addWarnings(setOf(warning))
            }

            notReadyReason == null -> {
                val offenders = EnumSet.of(JourneyTracking.NotReadyReason.EXPIRED_CLIENT)
                if (trackingJourney.value == 2) {
                    // noneOf plus addAll builds the copy even when the current reasons are empty.
                    val currentNotReadyReasons = EnumSet.noneOf(JourneyTracking.NotReadyReason::class.java).apply {
                        addAll((trackingJourney as NotReadyState).reasons)
                    }
                    // Only acts if EXPIRED_CLIENT was present; e.g. {EXPIRED_CLIENT} becomes empty
                    // and requests the ready state, while {EXPIRED_CLIENT, X} requests not-ready
                    // with {X}.
                    if (currentNotReadyReasons.removeAll(offenders)) {
                        compatibilityRest.toNotReadyReason()?.run { currentNotReadyReasons.add(this) }
                        if (currentNotReadyReasons.isEmpty()) {
                            this.journeyStateManager.requestReadyState()
                        } else {
                            this.journeyStateManager.requestNotReadyState(currentNotReadyReasons)
                        }
                    }
                }
            }

            trackingJourney.value == 1 ||
                trackingJourney.value == 3 -> {
                this.journeyStateManager.requestNotReadyState(EnumSet.of(notReadyReason))
            }

            trackingJourney.value == 2 -> {
                val notReadyReasons = EnumSet.copyOf((trackingJourney as NotReadyState).reasons)
                // add returns false when the reason is already present, so an unchanged set causes
                // no new request.
                if (notReadyReasons.add(notReadyReason)) {
                    this.journeyStateManager.requestNotReadyState(notReadyReasons)
                }
            }
        }
    }
}
