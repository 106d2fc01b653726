/*
 * Runs Google sign-in through Android's Credential Manager and passes the returned ID token to
 * GoogleIdTokenParser. signIn builds a Google ID option with a fresh nonce and the configured
 * server client ID, then requests a credential. It checks that the response is a Google ID token
 * before mapping it. Each call creates its own CredentialManager and nonce.
 */
package app.authentication

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import app.config.GoogleClientConfig
import app.coroutine.DispatcherProvider
import app.signin.model.GoogleSignInUserData
import app.signin.model.SignInRepository
import app.ui.runCatchingCoroutine
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.UUID

/**
 * Google Sign In repository based on the Credential Manager.
 */
class GoogleSignInRepositoryImpl(
    private val mapGoogleCredentials: GoogleIdTokenParser,
    private val getGoogleSignInClientId: GoogleClientConfig,
    private val appContext: Context,
    private val dispatcherProvider: DispatcherProvider,
) : SignInRepository {
    override suspend fun signIn(): Result<GoogleSignInUserData> {
        val nonce = UUID.randomUUID().toString()

        val credentialManager = CredentialManager.create(appContext)
        // Every Google account on the device is offered, not only ones that already authorized the
        // app, and auto-select is off, so an account is never chosen without the user.
        val googleIdOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(getGoogleSignInClientId.clientId)
            .setAutoSelectEnabled(false)
            .setNonce(nonce)
            .build()

        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        // Only getCredential is wrapped. parseCredential runs inside Result.map, which does not
        // catch, so a failed check or a token decoding error escapes signIn as an exception.
        return runCatchingCoroutine(dispatcherProvider.io) {
            credentialManager.getCredential(appContext, request)
        }.map(::parseCredential)
    }

    private fun parseCredential(result: GetCredentialResponse): GoogleSignInUserData {
        val credential = result.credential
        // A Google ID token arrives as a CustomCredential whose type must equal the Google ID
        // token constant; otherwise check throws IllegalStateException.
        check(credential is CustomCredential) { "Unsupported Google Sign In credential type: $credential" }
        check(credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
            "Unexpected credential type ${credential.type}."
        }
        val idTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
        return mapGoogleCredentials.toGoogleAccount(idTokenCredential)
    }
}
