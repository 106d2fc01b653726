/*
 * Creates one UserApi from the authorized Retrofit and wraps each call in
 * callbackDispatcher.launchApiCall together with the caller's callback. saveUserDetails alone
 * skips the dispatcher. A PaymentMethodsRepository is built over the same client and dispatcher.
 * The orEmpty extension retypes body-only responses for callbacks that accept a null body.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.user.AcceptedGtcs
import com.zalririx.sdk.api.domains.user.AcceptedPp
import com.zalririx.sdk.api.domains.user.PromoCodeEntry
import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import com.zalririx.sdk.internal.domains.user.NotificationSettingsImpl
import com.zalririx.sdk.internal.domains.user.OriginalCommunityId
import com.zalririx.sdk.internal.domains.user.UserDetailsImpl
import okhttp3.ResponseBody
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The user's calls on the authorized Retrofit: each runs through [callbackDispatcher] and reports
 * to its callback. Payment calls go through [apiAdapter].
 */
internal class UserHttpAdapterImpl(authorized: Retrofit, val callbackDispatcher: CallbackDispatcher) : UserHttpAdapter {
    /**
     * The Retrofit proxy is created once per adapter and reused by every call below.
     */
    private val api: UserApi = authorized.create(UserApi::class.java)
    /**
     * Uses the same authorized Retrofit and the same callback dispatcher as this adapter.
     */
    val apiAdapter = PaymentMethodsRepository(authorized, callbackDispatcher)

    fun callUserDetails(callback: Callback<UserDetailsImpl>) =
        callbackDispatcher.launchApiCall(callback) { api.getUser() }

    /**
     * Unlike the other calls, there is no callback here: the caller must already be in a coroutine
     * and handles the Response itself.
     */
    suspend fun saveUserDetails(userDetails: UserDetailsImpl) = api.putUserDetails(userDetails)

    fun callAcceptGTCsAction(acceptedGtcs: AcceptedGtcs, callback: Callback<AcceptedGtcs>) =
        callbackDispatcher.launchApiCall(callback) { api.putAcceptedGtcs(acceptedGtcs) }

    fun callAcceptPp(acceptedPp: AcceptedPp, callback: Callback<AcceptedPp>) =
        callbackDispatcher.launchApiCall(callback) { api.putAcceptedPp(acceptedPp) }

    fun callSetOriginalCommunity(id: OriginalCommunityId, callback: Callback<OriginalCommunityId>) =
        callbackDispatcher.launchApiCall(callback) { api.postOriginalCommunity(id) }

    fun callNotificationSettings(callback: Callback<NotificationSettingsImpl>) =
        callbackDispatcher.launchApiCall(callback) { api.getNotificationSettings() }

    fun callUpdateNotificationSettings(settings: NotificationSettingsImpl, callback: Callback<NotificationSettingsImpl>) =
        callbackDispatcher.launchApiCall(callback) { api.putNotificationSettings(settings) }

    /**
     * The endpoint answers with a ResponseBody. orEmpty turns the Response into its nullable-body
     * form to match the callback's type, keeping the raw response.
     */
    fun callSendPushToken(pushToken: PushToken, callback: Callback<ResponseBody?>) =
        callbackDispatcher.launchApiCall(callback) { api.putPushToken(pushToken).orEmpty() }

    fun callRedeemPromoCodeAction(entry: PromoCodeEntry, callback: Callback<PromoCodeEntry>) =
        callbackDispatcher.launchApiCall(callback) { api.postPromoCodeEntry(entry) }

    /**
     * Page.items() and Page.after() are passed straight through as the two query arguments of
     * getPasses.
     */
    fun callPasses(page: Page, callback: Callback<List<PassRest>>) =
        callbackDispatcher.launchApiCall(callback) { api.getPasses(page.items(), page.after()) }

    fun callCreatePass(pass: PassRest, callback: Callback<PassRest>) =
        callbackDispatcher.launchApiCall(callback) { api.postPass(pass) }

    /**
     * Handled like the push-token call: the body is retyped as nullable by orEmpty before it
     * reaches the callback.
     */
    fun callDeletePass(passId: String, callback: Callback<ResponseBody?>) =
        callbackDispatcher.launchApiCall(callback) { api.deletePass(passId).orEmpty() }
}

/** The same response, typed for the callbacks that accept an empty body. */
internal fun Response<ResponseBody>.orEmpty(): Response<ResponseBody?> =
    if (isSuccessful) Response.success(body(), raw()) else Response.error(errorBody()!!, raw())
