package ch.sbb.auth

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/** AES-GCM encryption of the stored token and discovery data; keys and cipher texts travel as Base64 strings. */
internal object CryptoUtils {
    private const val IV_LENGTH = 12

    /** A key; its string form is what [parseKey] reads back. */
    class CipherKey(val key: SecretKey) {
        override fun toString(): String = Base64.encodeToString(key.encoded, Base64.NO_WRAP)
    }

    /** IV and cipher text as one Base64 string. */
    class CipherText(private val value: String?) {
        override fun toString(): String = value.orEmpty()
    }

    fun generateKey(): CipherKey = CipherKey(KeyGenerator.getInstance("AES").apply { init(256) }.generateKey())

    fun parseKey(value: String?): CipherKey = CipherKey(SecretKeySpec(Base64.decode(value, Base64.NO_WRAP), "AES"))

    fun encrypt(plainText: String, key: CipherKey): CipherText {
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key.key, GCMParameterSpec(128, iv))
        return CipherText(Base64.encodeToString(iv + cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP))
    }

    fun decrypt(cipherText: CipherText, key: CipherKey): String {
        val bytes = Base64.decode(cipherText.toString(), Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key.key, GCMParameterSpec(128, bytes, 0, IV_LENGTH))
        return String(cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH), Charsets.UTF_8)
    }
}
