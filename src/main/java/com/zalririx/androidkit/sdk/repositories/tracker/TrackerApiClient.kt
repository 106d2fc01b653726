/*
 * Fetches the active tracker; with no leading slash, the path resolves under the base URL.
 */
package com.zalririx.androidkit.sdk.repositories.tracker

import com.zalririx.androidkit.sdk.domain.tracker.Tracker

import retrofit2.http.GET

internal interface TrackerApiClient {
    @GET("v2/users/me/trackers/active")
    suspend fun getActiveTracker(): Tracker
}
