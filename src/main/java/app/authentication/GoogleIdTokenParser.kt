/*
 * Turns a Credential Manager Google ID token credential into GoogleSignInUserData. It
 * base64url-decodes the JWT's middle segment into JSON, then reads and logs the sub, aud and azp
 * claims. Of the claims, only email_verified reaches the result; the names, email and phone come
 * from the credential object itself.
 */
package app.authentication

import android.util.Base64
import app.signin.model.GoogleSignInUserData
import com.zalririx.common.domain.model.EmailAddress
import com.zalririx.common.domain.model.PhoneNumber
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import logging.Logger
import org.json.JSONObject

@Suppress("MagicNumber")
class GoogleIdTokenParser {
    fun toGoogleAccount(googleIdTokenCredential: GoogleIdTokenCredential): GoogleSignInUserData {
        // Splitting with limit 3 and taking index 1 yields the payload, so a token without a dot
        // throws. Below, getString throws JSONException when a claim is missing.
        val payload = decodePayload(googleIdTokenCredential.idToken)

        val subject = payload.getString("sub")
        val audience = payload.getString("aud")
        val azp = payload.getString("azp")
        // getString turns a JSON boolean into its text, and toBoolean is true only for "true" in
        // any case, so any other value counts as unverified.
        val emailVerified = payload.getString("email_verified").toBoolean()
        Logger.info("Id: ${googleIdTokenCredential.id}, Subject: $subject, Audience: $audience, Azp: $azp")

        return GoogleSignInUserData(
            googleTokenId = googleIdTokenCredential.idToken,
            firstName = googleIdTokenCredential.givenName.orEmpty(),
            lastName = googleIdTokenCredential.familyName.orEmpty(),
            emailAddress = EmailAddress(googleIdTokenCredential.id),
            emailAddressVerified = emailVerified,
            phoneNumber = googleIdTokenCredential.phoneNumber?.let(::PhoneNumber),
        )
    }

    // Decodes the payload part of the JWT
    private fun decodePayload(idToken: String): JSONObject = Base64.decode(
        idToken.split(".", limit = 3)[1],
        Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
    )
        .decodeToString()
        .let(::JSONObject)
}
