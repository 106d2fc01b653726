/*
 * Base for stores that keep encrypted data in the private "sid_prefs" preferences file.
 * Construction rejects a null context or an empty alias, opens the preferences, then tries to
 * build a KeystoreCipher under the alias. A SecurityException leaves the store marked
 * uninitialized and the lateinit cipher unassigned, so subclasses should check isInitialized()
 * before touching encryption. initEncryption() may be called again to retry.
 */
package ch.sbb.auth

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import org.jetbrains.annotations.Contract
import org.slf4j.LoggerFactory

abstract class EncryptedStore(context: Context?, keyStoreAlias: String) {
    protected val context: Context
    protected val prefs: SharedPreferences
    protected val keyStoreAlias: String
    protected lateinit var encryption: KeystoreCipher
    protected val defaultUser = "default_user"

    private var initialized: Boolean = false

    init {
        if (context == null ||
            keyStoreAlias.isEmpty()) {
            logger.error("Store IllegalArgumentException")
            throw IllegalArgumentException("Parameters invalid for initializing Store")
        }
        this.context = context
        this.keyStoreAlias = keyStoreAlias
        prefs = context.getSharedPreferences("sid_prefs", Context.MODE_PRIVATE)
        initEncryption()
    }

    fun initEncryption() {
        try {
            // Only SecurityException is caught; any other failure from the cipher constructor
            // propagates out of the store's constructor.
            encryption = KeystoreCipher(this.keyStoreAlias, this.context)
            setAsInitialized()
        } catch (e: SecurityException) {
            setAsFailedToInitialize()
            logger.error("Set Keystore unavailable" + "message: " + e.message + ", cause: " + e.cause)
        }
    }

    @Synchronized
    @Contract(pure = true)
    fun isInitialized(): Boolean {
        return initialized
    }

    private fun setAsInitialized() {
        initialized = true
    }

    private fun setAsFailedToInitialize() {
        initialized = false
    }

    companion object {

        @JvmStatic
        private val logger = LoggerFactory.getLogger(EncryptedStore::class.java)

        /**
         * One Gson instance shared by every subclass.
         */
        @JvmStatic
        protected val sharedGson: Gson = Gson()
    }
}
