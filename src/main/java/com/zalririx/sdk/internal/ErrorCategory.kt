package com.zalririx.sdk.internal

/**
 * The backend's error codes grouped by what the SDK does about them. A code's high 16 bits name
 * its group.
 */
internal enum class ErrorCategory {
    ALREADY_EXISTS,
    NO_CONNECTION,
    UNKNOWN_API_ERROR;

    companion object {
        /** The group of codes for an entity (such as an open tracker) that already exists. */
        private const val ALREADY_EXISTS_GROUP = 0x0303

        fun map(code: Int): ErrorCategory = when (code ushr 16) {
            ALREADY_EXISTS_GROUP -> ALREADY_EXISTS
            else -> UNKNOWN_API_ERROR
        }
    }
}
