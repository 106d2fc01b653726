package com.zalririx.androidkit.sdk.domain.mitavio

import androidx.annotation.Keep

import com.zalririx.sdk.api.services.beout.BeOutAbortReason

/**
 * A reason offered to explain the abortion of a MitaVio.
 */
@Keep
enum class MitaVioAbortReason {
    /** MitaVio has been aborted because the user requested it */
    USER_INTERVENTION,

    /** MitaVio has been aborted because the system forced it */
    SYSTEM_INITIATED;

    companion object {
        /**
         * The when is used as a value, so it must cover every BeOutAbortReason. A new SDK reason
         * stops compilation here until it is mapped.
         */
        fun fromSdk(sdkBeOutAbortReason: BeOutAbortReason) =
            when (sdkBeOutAbortReason) {
                BeOutAbortReason.userInitiated -> USER_INTERVENTION
                BeOutAbortReason.systemInitiated -> SYSTEM_INITIATED
            }
    }
}
