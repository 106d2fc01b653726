package com.zalririx.deleteaccount.data.remote

import retrofit2.http.DELETE

/** Deletes the signed-in user's account at the backend. */
interface DeleteAccountApiClient {
    @DELETE("v1/users/me")
    suspend fun deleteAccount()
}
