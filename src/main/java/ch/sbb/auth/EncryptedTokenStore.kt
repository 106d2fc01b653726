/*
 * Persists login tokens and discovery data in the shared preferences inherited from
 * EncryptedStore. Each payload is serialized to JSON with Gson and encrypted under a fresh
 * CryptoUtils key, and that key is itself encrypted with the keystore-backed encryption under
 * keyStoreAlias. Construction migrates entries of the older layout into this format and then
 * deletes them; that layout stored defaultUser-prefixed metadata plus separately encrypted access
 * and refresh tokens. When the keystore is not initialized, a token can only be kept in memory as
 * ciphertext and key, and only on a device that is neither an emulator nor debuggable. Security
 * errors while reading or writing wipe the persisted token entries.
 */
package ch.sbb.auth

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.slf4j.LoggerFactory
import java.io.UnsupportedEncodingException
import java.security.GeneralSecurityException

class EncryptedTokenStore(context: Context, keyStoreAlias: String) : EncryptedStore(context, keyStoreAlias) {

    companion object {
        private val LOG = LoggerFactory.getLogger(EncryptedTokenStore::class.java)
    }

    private val accessTokenKey = "access_token"
    private val refreshTokenKey = "refresh_token"
    private val tokenMetadataKey = "token_metadata"
    private val oidcTokenKey = "oidc_token"
    private val cipherKeyKey = "cipher_key"
    private val loggedInSubjectKey = "logged_in_subject"
    private val tokenPrefixKey = "token_prefix"
    private val discoveryPrefKey = "discovery"
    private val discoveryKeyPrefKey = "discovery_key"

    /**
     * Ciphertext and key of a token saved while the keystore was unavailable; loadFallbackToken
     * reads them only when both are set.
     */
    private var cachedCipherText: CryptoUtils.CipherText? = null
    private var cachedCipherKey: CryptoUtils.CipherKey? = null

    /**
     * This block must stay below the field declarations. Kotlin runs property initializers and
     * init blocks in source order, so moving it up would run reloadTokens with the key names still
     * null.
     */
    init {
        reloadTokens()
    }

    private fun clearCache() {
        cachedCipherText = null
        cachedCipherKey = null
    }

    /**
     * Deletes only the legacy, defaultUser-prefixed entries; the current oidc_token and cipher_key
     * entries are untouched.
     */
    @Synchronized
    private fun removeStoredTokens() {
        prefs.edit().apply {
            remove(defaultUser + tokenMetadataKey)
            remove(defaultUser + accessTokenKey)
            remove(defaultUser + refreshTokenKey)
            apply()
        }
    }

    /**
     * Returns null when no in-memory copy exists or when decrypting it fails with an encoding or
     * security error.
     */
    private fun loadFallbackToken(): Token? {
        var retrievedToken: Token? = null

        try {
            if (cachedCipherText != null && cachedCipherKey != null) {
                val cachedDecryptedToken = CryptoUtils.decrypt(cachedCipherText!!, cachedCipherKey!!)
                val inMemoryToken = Gson().fromJson(cachedDecryptedToken, Token::class.java)
                retrievedToken = inMemoryToken
            }
        } catch (e: UnsupportedEncodingException) {
        } catch (e: GeneralSecurityException) {
        }

        return retrievedToken
    }

    private fun shouldKeepInMemory(): Boolean = !DeviceSecurityChecker.isEmulator() &&  !DeviceSecurityChecker.isDebuggable(context)

    /**
     * Reads the legacy layout in order: JSON metadata, then the access token, then the refresh
     * token, each token decrypted through the keystore. Missing metadata or a missing access token
     * yields an empty Token(), never null, and malformed JSON is logged and also yields Token().
     */
    @Synchronized
    private fun loadStoredToken(): Token {
        var retrievedToken: Token? = null

        try {
            if (isInitialized()) {
                val metadata = prefs.getString(defaultUser + tokenMetadataKey, null)
                if (!metadata.isNullOrEmpty()) {
                    val accessToken = encryption.decrypt(prefs.getString(defaultUser + accessTokenKey, null), keyStoreAlias)
                    if (!accessToken.isNullOrEmpty()) {
                        val refreshToken = encryption.decrypt(prefs.getString(defaultUser + refreshTokenKey, null), keyStoreAlias)
                        try {
                            retrievedToken = sharedGson.fromJson(metadata, Token::class.java)?.copy(accessToken = accessToken, refreshToken = refreshToken)
                        } catch (e: JsonSyntaxException) {
                            LOG.error("Unable to load token: json conversion", e)
                        }

                    }
                }
            }
        } catch (e: SecurityException) {
            // Besides returning an empty Token(), this wipes the current-format token entries and
            // the in-memory cache.
            LOG.error("Loading of tokens failed: ", e)
            wipeTokens()
        }

        return retrievedToken ?: Token()
    }

    /**
     * Runs once per construction. A legacy token is rewritten through saveTokens only if both its
     * access and refresh token are non-empty, so a token with an empty refresh token is dropped.
     * The legacy entries are removed in every case.
     */
    private fun reloadTokens() {
        loadStoredToken().run {
            if (!this.accessToken.isNullOrEmpty() && !this.refreshToken.isNullOrEmpty()) {
                saveTokens(this)
            }
        }
        removeStoredTokens()
    }

    /**
     * Every call generates a new CryptoUtils key, so the ciphertext and its encrypted key are
     * written together and always belong to the same save. A null token is logged and ignored.
     */
    @Synchronized
    fun saveTokens(token: Token?) {
        if (token == null) {
            LOG.error("Unable to save tokens: supplied tokens invalid.")
            return
        }

        try {
            val tokenString = Gson().toJson(token)
            val cipherKey = CryptoUtils.generateKey()
            val cipherText = CryptoUtils.encrypt(tokenString, cipherKey)

            // With the keystore ready the token is persisted and the in-memory cache is left as it
            // is.
            if (isInitialized()) {
                prefs.edit().apply {
                    putString(oidcTokenKey, cipherText.toString())
                    putString(cipherKeyKey, encryption.encrypt(cipherKey.toString(), keyStoreAlias))
                    apply()
                }
            } else {
                if (shouldKeepInMemory()) {
                    LOG.warn("KeyStore not available. Only able to keep token temporarily.")
                    cachedCipherKey = cipherKey
                    cachedCipherText = cipherText
                } else {
                    LOG.error("KeyStore not available. In memory store is not safe. Cannot save tokens")
                    clearCache()
                }
            }
        } catch (e : Exception){
            // SecurityException, GeneralSecurityException and UnsupportedEncodingException wipe
            // both the persisted tokens and the cache; any other exception propagates to the
            // caller.
            if (e is SecurityException || e is GeneralSecurityException || e is UnsupportedEncodingException) {
                LOG.error("Unable to save tokens: " + e.message)
                wipeTokens()
            } else {
                throw e
            }
        }
    }

    @Synchronized
    fun saveLoggedInSubject(subject: String?) {
        prefs.edit().apply {
            putString(loggedInSubjectKey, subject)
            apply()
        }
    }

    @Synchronized
    fun clearTokenPrefix() {
        prefs.edit().apply {
            remove(tokenPrefixKey)
            apply()
        }
    }

    @Synchronized
    fun clearDiscovery() {
        prefs.edit().apply {
            remove(discoveryPrefKey)
            remove(discoveryKeyPrefKey)
            apply()
        }
    }

    @Synchronized
    fun clearTokens(clearInMemory : Boolean = true) {
        if (clearInMemory) {
            clearCache()
        }
        prefs.edit()
                .remove(oidcTokenKey)
                .remove(cipherKeyKey)
                .apply()
    }

    /**
     * Re-runs initEncryption from EncryptedStore before removing oidc_token and cipher_key.
     * Passing clearInMemory = false keeps the cached copy that loadToken falls back to.
     */
    fun wipeTokens(clearInMemory : Boolean = true){
        initEncryption()
        clearTokens(clearInMemory)
    }

    /**
     * Returns null when the keystore is unavailable and for any exception other than
     * SecurityException, which covers missing or unreadable stored data. A SecurityException
     * additionally clears the discovery entries and wipes the tokens.
     */
    @Synchronized
    fun loadDiscoveryData(): DiscoveryRepository.DiscoveryDataPersistence? {
        try {
            val discovery = prefs.getString(discoveryPrefKey, null)
            val discoveryKeyString = prefs.getString(discoveryKeyPrefKey, null)
            if (isInitialized()) {
                val key = CryptoUtils.parseKey(encryption.decrypt(discoveryKeyString, keyStoreAlias))
                val payloadString = CryptoUtils.decrypt(CryptoUtils.CipherText(discovery), key)
                return Gson().fromJson(payloadString, DiscoveryRepository.DiscoveryDataPersistence::class.java)
            } else {
                LOG.warn("Keystore is not available")
                return null
            }
        } catch (e: SecurityException) {
            clearDiscovery()
            wipeTokens()
            return null
        } catch (e: Exception) {
            LOG.debug("No discovery data in keystore")
            return null
        }
    }

    /**
     * Prefers the persisted token. It falls back to the in-memory copy when either stored entry is
     * missing or empty, when the keystore is not initialized, or after a handled decryption
     * failure.
     */
    @Synchronized
    fun loadToken(): Token? {
        val token = prefs.getString(oidcTokenKey, null)
        val tokenKeyString = prefs.getString(cipherKeyKey, null)

        var retrievedToken: Token? = null

        if (!token.isNullOrEmpty() && !tokenKeyString.isNullOrEmpty()) {

            if (isInitialized()) {
                try {
                    val key = CryptoUtils.parseKey(encryption.decrypt(tokenKeyString, keyStoreAlias))
                    val tokenString = CryptoUtils.decrypt(CryptoUtils.CipherText(token), key)
                    retrievedToken = Gson().fromJson(tokenString, Token::class.java)
                } catch (e : Exception){
                    try {
                        if (e is UnsupportedEncodingException || e is GeneralSecurityException || e is IllegalArgumentException) {
                            // Unable to decode token due to invalid key parameters
                            LOG.error("Could not decrypt token: " + e.message)
                            wipeTokens(clearInMemory = false)
                        } else {
                            throw e
                        }

                        retrievedToken = loadFallbackToken()
                    } catch (e : SecurityException){
                        LOG. error("SecurityException: " + e.message)
                        wipeTokens(clearInMemory =  false)
                        retrievedToken = loadFallbackToken()
                    }
                }
            } else {
                LOG.warn("Keystore is not available")
                retrievedToken = loadFallbackToken()
            }
        } else {
            retrievedToken = loadFallbackToken()
        }

        return retrievedToken
    }

    /**
     * Falls back to the logged-in subject when no prefix is stored, and returns null if neither
     * exists.
     */
    @Synchronized
    fun getTokenPrefix(): String? {
        val loggedInSubject = prefs.getString(loggedInSubjectKey, null)
        return prefs.getString(tokenPrefixKey, loggedInSubject)
    }

    /**
     * Uses the same fresh-key scheme as saveTokens, but writes and logs nothing when the keystore
     * is not initialized.
     */
    @Synchronized
    fun saveDiscoveryData(discoveryData: DiscoveryRepository.DiscoveryDataPersistence) {
        val discoveryString = Gson().toJson(discoveryData)
        val discoveryKey = CryptoUtils.generateKey()
        val discoveryText = CryptoUtils.encrypt(discoveryString, discoveryKey)

        if (isInitialized()) {
            prefs.edit().apply {
                putString(discoveryPrefKey, discoveryText.toString())
                putString(discoveryKeyPrefKey, encryption.encrypt(discoveryKey.toString(), keyStoreAlias))
                apply()
            }
        }
    }
}
