package com.zalririx.sdk.internal

/**
 * Tells that the encrypted preferences could not be read and are being reset, which loses the stored
 * token, device id and parameters.
 */
internal object EncryptedPrefsResetReporter {
    suspend fun report() {
        DebugLog.warning("EncryptedSharedPref", "Encrypted preferences unreadable: resetting them")
    }
}
