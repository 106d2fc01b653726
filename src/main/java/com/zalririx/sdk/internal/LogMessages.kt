package com.zalririx.sdk.internal

/** The text of the SDK's debug log messages. */
internal object LogMessages {
    fun format(message: String): String = message
}
