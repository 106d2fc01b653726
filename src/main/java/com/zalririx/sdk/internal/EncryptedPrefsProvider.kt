package com.zalririx.sdk.internal

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import kotlinx.coroutines.runBlocking
import java.io.File
import java.security.KeyStore
import java.security.KeyStoreException

/**
 * Provides access to encrypted SharedPreferences with automatic error recovery.
 *
 * Handles corrupted master keys or preferences by deleting them and recreating from scratch.
 * Creation and recovery run under a common lock.
 */
internal object EncryptedPrefsProvider {

    private const val PREFS_NAME = "zalririx_sdk_encrypted_shared_prefs"
    private const val MASTER_KEY_ALIAS = "ZalririxSDK"
    private const val MAX_RETRY_ATTEMPTS = 3

    private val lock = Any()

    /**
     * Get encrypted SharedPreferences (thread-safe with recovery).
     */
    fun getEncryptedPrefs(context: Context): SharedPreferences {
        // Key check, deletion and creation share one lock, so two callers cannot delete files
        // while the other is creating them.
        return synchronized(lock) {
            // Clean up if master key is missing but preferences exist. Where the platform has no
            // AndroidKeyStore (a JVM host), nothing can be encrypted: plain preferences are used.
            val keyStore = try {
                KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            } catch (e: KeyStoreException) {
                return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            }
            // Without the master key an existing prefs file cannot be decrypted, so it is removed
            // before creation.
            if (!keyStore.containsAlias(MASTER_KEY_ALIAS)) {
                val prefsFile = File(context.applicationInfo.dataDir, "shared_prefs/$PREFS_NAME.xml")
                if (prefsFile.exists() && prefsFile.delete()) {
                    if (DebugLog.enabled) Log.i("EncryptedSharedPref", "Deleted $PREFS_NAME.xml", null)
                }
            }

            retryWithRecovery({ recoverFromError(context, it) }) { createEncryptedPrefs(context) }
        }
    }

    fun createEncryptedPrefs(context: Context): SharedPreferences {
        val masterKey = MasterKey.Builder(context, MASTER_KEY_ALIAS)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        return EncryptedSharedPreferences.create(
            context,
            PREFS_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Retry with error recovery between attempts.
     */
    private fun retryWithRecovery(
        onError: (Throwable) -> Unit,
        block: () -> SharedPreferences,
    ): SharedPreferences {
        var lastException: Throwable? = null

        // With three attempts, recovery runs after the first and second failures only; the third
        // failure is rethrown.
        repeat(MAX_RETRY_ATTEMPTS) { attempt ->
            try {
                return block()
            } catch (throwable: Throwable) {
                lastException = throwable
                if (attempt < MAX_RETRY_ATTEMPTS - 1) {
                    onError(throwable)
                }
            }
        }

        // Never null here: the loop runs at least once, and every pass that does not return
        // records its failure.
        throw lastException!!
    }

    /**
     * Delete corrupted master key and preferences to recover.
     */
    fun recoverFromError(context: Context, it: Throwable) {
        // Blocks the calling thread, which still holds the lock, until the reset is reported.
        runBlocking { EncryptedPrefsResetReporter.report() }

        // Delete master key
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            // A failed key deletion is only logged; the prefs file is still removed below.
            keyStore.deleteEntry(MASTER_KEY_ALIAS)
        } catch (e: Exception) {
            if (DebugLog.enabled) Log.e("EncryptedSharedPref", "Failed to delete master key", e)
        }

        // Delete preferences
        val prefsFile = File(context.applicationInfo.dataDir, "shared_prefs/$PREFS_NAME.xml")
        if (prefsFile.exists() && prefsFile.delete()) {
            if (DebugLog.enabled) Log.i("EncryptedSharedPref", "Deleted $PREFS_NAME.xml", null)
        }
    }
}
