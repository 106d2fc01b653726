package com.zalririx.androidkit.sdk.domain.mitavio

import androidx.annotation.Keep

import com.zalririx.sdk.api.services.beout.BeOutTransition

/**
 * A sealed set of transitions followed by a [MitaVioState].
 */
@Keep
sealed class MitaVioTransition {
    companion object {
        /**
         * Aborted and Performed always target NotPlanned, whatever the SDK transition holds. Only
         * Scheduled copies the SDK's planned time and abort callback into a new Planned.
         */
        fun fromSdk(sdkBeOutTransition: BeOutTransition) =
            when (sdkBeOutTransition) {
                is BeOutTransition.Scheduled ->
                    Scheduled(
                        MitaVioState.Planned(
                            sdkBeOutTransition.targetState.at,
                            sdkBeOutTransition.targetState.abort
                        )
                    )
                is BeOutTransition.Aborted ->
                    Aborted(MitaVioState.NotPlanned, MitaVioAbortReason.fromSdk(sdkBeOutTransition.reason))
                is BeOutTransition.Performed -> Performed(MitaVioState.NotPlanned)
            }
    }

    /** The MitaVioState reached by this transition */
    abstract val targetState: MitaVioState

    /** The MitaVio has been planned for execution */
    @Keep
    data class Scheduled(override val targetState: MitaVioState.Planned) : MitaVioTransition()

    /** The MitaVio has been aborted */
    @Keep
    data class Aborted(override val targetState: MitaVioState.NotPlanned, val reason: MitaVioAbortReason) :
        MitaVioTransition()

    /** The MitaVio has been successfully performed */
    @Keep
    data class Performed(override val targetState: MitaVioState.NotPlanned) : MitaVioTransition()
}
