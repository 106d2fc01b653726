/*
 * Feeds UpdateNotificationSettingsCallback Retrofit responses directly, with a null call, and
 * records which dispatcher method each response reaches. A success reaches onResult with the
 * settings, a 404 reaches onNotFound and a 401 reaches onAuthError.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.NotificationSettings
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.internal.domains.user.NotificationSettingsImpl
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response
import java.io.IOException

/** Saving the user's notification settings reports each answer through its own callback. */
class UpdateNotificationSettingsCallbackTest {

    /**
     * Each dispatcher method appends a label, so the list shows which callback each answer
     * reached, in order.
     */
    private val heard = mutableListOf<String>()

    private val dispatcher = object : User.UpdateNotificationSettingsDispatcher {
        override fun onResult(result: NotificationSettings) { heard += "result ${result.receiptEmail()}" }
        override fun onNotFound() { heard += "not found" }
        override fun onAuthError() { heard += "auth" }
        override fun onServerError() { heard += "server" }
        override fun onNetworkError(e: IOException) { heard += "network" }
        override fun onUnknownError(cause: Exception) { heard += "unknown" }
    }

    /**
     * Response.error with the given code and a body of {} builds a failed response without any
     * network call.
     */
    private fun answer(code: Int) = UpdateNotificationSettingsCallback(dispatcher)
        .onResponse(null, Response.error(code, "{}".toResponseBody()))

    @Test
    fun `saved settings, a missing user and a rejected token each reach their own callback`() {
        // The success wraps NotificationSettingsImpl(true, false), and its receiptEmail() must
        // read true in the recorded label.
        UpdateNotificationSettingsCallback(dispatcher).onResponse(null, Response.success(NotificationSettingsImpl(true, false)))
        answer(404)
        answer(401)

        assertEquals(listOf("result true", "not found", "auth"), heard)
    }
}
