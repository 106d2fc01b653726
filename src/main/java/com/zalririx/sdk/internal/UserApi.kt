package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.AcceptedGtcs
import com.zalririx.sdk.api.domains.user.AcceptedPp
import com.zalririx.sdk.api.domains.user.PromoCodeEntry
import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import com.zalririx.sdk.internal.domains.user.NotificationSettingsImpl
import com.zalririx.sdk.internal.domains.user.OriginalCommunityId
import com.zalririx.sdk.internal.domains.user.UserDetailsImpl

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths have no leading slash, so they resolve against the path of the base URL. Wrapping results
 * in Response returns non-2xx statuses as values, but network failures still throw.
 */
interface UserApi {
    /**
     * Returns a page of at most [items] passes belonging to the current user, starting after the
     * optional [after] cursor.
     */
    @GET("v1/users/me/passes")
    suspend fun getPasses(
        @Query("items") items: Int,
        @Query("after") after: String?,
    ): Response<List<PassRest>>

    /**
     * Returns the current user's notification settings.
     */
    @GET("v1/users/me/notificationSettings")
    suspend fun getNotificationSettings(): Response<NotificationSettingsImpl>

    /** Adds a new accepted GTCs entry for the current user */
    @PUT("v1/users/me/acceptedGtcs")
    suspend fun putAcceptedGtcs(@Body acceptedGtcs: AcceptedGtcs): Response<AcceptedGtcs>

    /**
     * Puts an AcceptedPp entry for the current user and returns the server's copy.
     */
    @PUT("v1/users/me/acceptedPp")
    suspend fun putAcceptedPp(@Body acceptedPp: AcceptedPp): Response<AcceptedPp>

    /** Add a promo code entry for the current user */
    @POST("v1/users/me/promoCodeEntries")
    suspend fun postPromoCodeEntry(@Body promoCodeEntry: PromoCodeEntry): Response<PromoCodeEntry>

    /** Update [pushToken] of the current user */
    @PUT("v1/users/me/pushToken")
    suspend fun putPushToken(@Body pushToken: PushToken): Response<ResponseBody>

    /**
     * Creates a pass for the current user; the reply carries the stored pass.
     */
    @POST("v1/users/me/passes")
    suspend fun postPass(@Body pass: PassRest): Response<PassRest>

    /** Add a new [notificationSettings] entry for the current user */
    @PUT("v1/users/me/notificationSettings")
    suspend fun putNotificationSettings(
        @Body notificationSettings: NotificationSettingsImpl,
    ): Response<NotificationSettingsImpl>

    /**
     * Sets the original community of the current user.
     */
    @POST("v1/users/me/originalCommunity")
    suspend fun postOriginalCommunity(@Body originalCommunityId: OriginalCommunityId): Response<OriginalCommunityId>

    /**
     * This is the only endpoint here under v2.
     */
    @PUT("v2/users/me")
    suspend fun putUserDetails(@Body userDetails: UserDetailsImpl): Response<UserDetailsImpl>

    /**
     * passId is URL-encoded into a single path segment. The reply body is left unparsed.
     */
    @DELETE("v1/users/me/passes/{passId}")
    suspend fun deletePass(@Path("passId") passId: String): Response<ResponseBody>

    /** Returns the current user */
    @GET("v1/users/me")
    suspend fun getUser(): Response<UserDetailsImpl>
}
