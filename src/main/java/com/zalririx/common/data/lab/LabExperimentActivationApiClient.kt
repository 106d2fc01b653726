/*
 * Retrofit endpoint fetching a lab experiment by code, placed after the "code:" path prefix.
 */
package com.zalririx.common.data.lab

import com.zalririx.common.sdk.domain.model.ZalririxLabExperimentRest
import retrofit2.http.GET
import retrofit2.http.Path

interface LabExperimentActivationApiClient {
    @GET("v2/ftqLabExperiments/code:{code}")
    suspend fun getFtqLabExperimentByCode(@Path("code") code: String): ZalririxLabExperimentRest
}
