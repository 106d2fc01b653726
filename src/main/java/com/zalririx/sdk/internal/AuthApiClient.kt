package com.zalririx.sdk.internal

import retrofit2.Retrofit

/**
 * Wraps the [BeOutStatusApi] created from the authorized [Retrofit].
 */
class AuthApiClient internal constructor(authorized: Retrofit) : AuthApi {
    private val api = authorized.create(BeOutStatusApi::class.java)

    /**
     * Forwards both arguments unchanged to getBeOutStatus on the authorized api.
     */
    fun postAuthorization(bookingId: String, statusPoller: BeOutStatusPoller) =
        api.getBeOutStatus(bookingId, statusPoller)
}
