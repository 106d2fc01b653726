/*
 * Retrofit endpoint fetching the current lab experiment from v2/ftqLabExperiment.
 */
package com.zalririx.common.data.lab

import com.zalririx.common.sdk.domain.model.ZalririxLabExperimentRest
import retrofit2.http.GET

interface LabExperimentInfoApiClient {
    @GET("v2/ftqLabExperiment")
    suspend fun getCurrentFtqLabExperiment(): ZalririxLabExperimentRest
}
