/*
 * Declares Retrofit form-encoded POST calls to an OpenID Connect style server: revoking a refresh
 * token, trading a refresh token for a new access token, and getting an access token from a
 * username and password plus several extra fields. Each is a suspend function that returns the raw
 * Retrofit Response, so callers must check the HTTP status and body themselves.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessTokenRest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface OpenIdConnectApi {
    @FormUrlEncoded
    @POST("revoke")
    suspend fun revokeRefreshToken(
        @Field("client_id") clientId: String,
        @Field("token") refreshToken: String
    ): Response<ResponseBody>

    /**
     * Posts to the same token path as the password request; the grant_type value the caller passes
     * decides which exchange the server performs.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun refreshAccessToken(
        @Field("grant_type") grandType: String,
        @Field("client_id") clientId: String,
        @Field("refresh_token") refreshToken: String
    ): Response<OpenIdConnectAccessTokenRest>

    @FormUrlEncoded
    @POST("token")
    suspend fun requestAccessTokenByPassword(
        @Field("grant_type") grandType: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("audience") audience: String,
        @Field("scope") scope: String,
        @Field("subject_token_type") subjectTokenType: String,
        @Field("h_idp_hint") iDPHint: String,
        @Field("device_id") deviceId: String,
        @Field("client_id") clientId: String
    ): Response<OpenIdConnectAccessTokenRest>
}
