package ch.sbb.auth

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom

/** PKCE (RFC 7636) for the authorization code flow: a random verifier and its S256 challenge. */
internal object PkceHelper {
    private const val FLAGS = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP

    fun generateCodeVerifier(): String =
        Base64.encodeToString(ByteArray(64).also { SecureRandom().nextBytes(it) }, FLAGS)

    fun codeChallenge(codeVerifier: String): String =
        Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII)), FLAGS)

    fun codeChallengeMethod(): String = "S256"
}
