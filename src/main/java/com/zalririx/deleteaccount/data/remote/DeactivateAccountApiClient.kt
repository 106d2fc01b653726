package com.zalririx.deleteaccount.data.remote

import retrofit2.http.POST

/** Deactivates the signed-in user's account at the backend (the account stays, sign-in ends). */
interface DeactivateAccountApiClient {
    @POST("v1/users/me/deactivation")
    suspend fun deactivateAccount()
}
