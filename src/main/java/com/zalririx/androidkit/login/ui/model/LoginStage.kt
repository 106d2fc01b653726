/*
 * Maps integer stage codes to login stages and back. Each constant carries its code as rawValue,
 * and fromRawValue turns a code into its constant by matching the private constants at the end of
 * the file.
 */
package com.zalririx.androidkit.login.ui.model

/**
 * Enum that describes the current/end stages of a user login process
 */
internal enum class LoginStage(val rawValue: Int) {
    /**
     * EXPERIMENT_ACTIVATION is the only stage with a negative code; the other codes run from 0 to
     * 7.
     */
    EXPERIMENT_ACTIVATION(rawValue = -1),
    DONE(rawValue = 0),
    PHONE_NUMBER_AUTHENTICATION(rawValue = 1),
    COMMUNITY_SELECTION(rawValue = 2),
    ACCOUNT_SETTINGS(rawValue = 3),
    ACTIVITY_PERMISSION(rawValue = 4),
    EMAIL_VERIFICATION(rawValue = 5),
    NOTIFICATION_PHONE_NUMBER_VERIFICATION(rawValue = 6),
    SOCIAL_LOGINS_SELECTION(rawValue = 7);

    companion object {
        /**
         * Any code outside -1..7 falls back to DONE. For example, fromRawValue(7) gives
         * SOCIAL_LOGINS_SELECTION, while fromRawValue(8) or fromRawValue(-2) gives DONE.
         */
        fun fromRawValue(value: Int): LoginStage {
            return when (value) {
                EXPERIMENT_RAW -> EXPERIMENT_ACTIVATION
                DONE_RAW -> DONE
                PHONE_RAW -> PHONE_NUMBER_AUTHENTICATION
                COMMUNITY_RAW -> COMMUNITY_SELECTION
                ACCOUNT_RAW -> ACCOUNT_SETTINGS
                ACTIVITY_RAW -> ACTIVITY_PERMISSION
                EMAIL_RAW -> EMAIL_VERIFICATION
                NOTIFICATION_PHONE_NUMBER_RAW -> NOTIFICATION_PHONE_NUMBER_VERIFICATION
                SOCIAL_LOGINS_ROW -> SOCIAL_LOGINS_SELECTION
                else -> DONE
            }
        }
    }
}

private const val EXPERIMENT_RAW = -1

private const val DONE_RAW = 0

private const val PHONE_RAW = 1

private const val COMMUNITY_RAW = 2

private const val ACCOUNT_RAW = 3

private const val ACTIVITY_RAW = 4

private const val EMAIL_RAW = 5

private const val NOTIFICATION_PHONE_NUMBER_RAW = 6

private const val SOCIAL_LOGINS_ROW = 7
