/*
 * Helps move a user from the older user-authorization token to OpenID Connect. Preparation reads
 * the stored token and device id, builds an STS authenticator and launches a TokenMigrationJob on
 * the SDK scope, passing this object so the job can reach the parameters and the OIDC token
 * storage. Clearing checks that an old token and an OIDC session both exist before it touches
 * token storage.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken
import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.api.oidc.IdPHint
import com.zalririx.sdk.api.oidc.OpenIDConnectMigrationSupport
import com.zalririx.sdk.api.oidc.OpenIdConnectSession
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import java.net.URL

internal class OidcMigrationSupportImpl(
    internal val sdkParameters: ZalririxSdkParameters,
    private val uatTokenStorage: TokenStorage,
    internal val oidcTokenStorage: OidcTokenStorage,
    private val deviceIdRepository: DeviceIdRepository,
    private val stsRetrofit: Retrofit,
    private val session: Session,
    private val sdkScope: CoroutineScope,
) : OpenIDConnectMigrationSupport {

    companion object {
        private const val TAG = "OpenIDConnectMigrationSupport"
    }

    override fun clearOldTokenFollowingMigration(): Result<Unit> {
        // The checks run in this order, so a missing old token is reported even when the session
        // is also not OIDC.
        val uatToken = uatTokenStorage.getToken() as UserAuthorizationToken?
        if (uatToken == null) {
            val clearTokenError = OpenIDConnectMigrationSupport.ClearTokenError.MissingOldToken
            return Result.failure(clearTokenError)
        }

        if (session !is OpenIdConnectSession) {
            val clearTokenError = OpenIDConnectMigrationSupport.ClearTokenError.MissingOIDCSession
            return Result.failure(clearTokenError)
        }

        uatTokenStorage.setTokenInvalid(false)

        return Result.success(Unit)
    }

    override fun prepareTokenToOpenIDConnectMigration(clientId: ClientId, baseUrlOverride: URL?) {

        val uatToken = uatTokenStorage.getToken() as UserAuthorizationToken?
        val uatTokenValue: String = uatToken?.value()
            ?: return

        // The device id is read directly from shared preferences, so this cast fails unless the
        // repository is the SharedPreferences implementation; a missing id also ends the call.
        val zalririxDeviceId = (deviceIdRepository as SharedPreferencesDeviceIdRepository).sharedPreferences
            .getString("zalririx-sdk-deviceId", null)
            ?: return

        // A non-null override builds a copy of the STS Retrofit with a new base URL and leaves the
        // shared instance unchanged.
        val retrofit: Retrofit = baseUrlOverride?.let {
            stsRetrofit.newBuilder().baseUrl(it).build()
        } ?: stsRetrofit

        val stsAuthenticator = StsAuthenticator(retrofit)
        val subjectToken = SubjectToken(
            value = uatTokenValue,
            type = SubjectToken.Type.ACCESS_TOKEN,
            idPHint = IdPHint("zalririx"),
        )

        // The job runs asynchronously, so this method returns before the exchange finishes and
        // reports no result.
        sdkScope.launch(
            block = TokenMigrationJob(
                stsAuthenticator,
                subjectToken,
                this,
                zalririxDeviceId,
                clientId,
            )
        )
    }
}
