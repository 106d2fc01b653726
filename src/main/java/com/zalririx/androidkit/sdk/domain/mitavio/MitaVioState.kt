package com.zalririx.androidkit.sdk.domain.mitavio

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutState

/**
 * A sealed set of MitaVio possible states.
 */
@Keep
sealed class MitaVioState {
    companion object {
        /**
         * Planned takes the SDK's time and abort callback unchanged. NotPlanned is a single
         * object, so every not-planned state is the same instance.
         */
        fun fromSdk(sdkBeOutState: BeOutState) =
            when (sdkBeOutState) {
                is BeOutState.Planned -> Planned(sdkBeOutState.at, sdkBeOutState.abort)
                BeOutState.NotPlanned -> NotPlanned
            }
    }

    /** ⚠️ MitaVio is currently planned to be executed. */
    @Keep
    data class Planned(
        /** The point in time when the MitaVio planned execution is scheduled */
        val at: Instant,
        /** Should be called to abort the MitaVio planned execution */
        val abort: () -> Unit
    ) : MitaVioState()

    /** MitaVio is not planned for execution */
    @Keep
    object NotPlanned : MitaVioState()
}
