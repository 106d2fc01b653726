/*
 * Retrofit declarations for the tariff endpoints. The list calls page with an items count and an
 * after cursor, and can filter by community; Retrofit omits null query values. Results come
 * wrapped in Response, so callers check the HTTP status themselves.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.tariff.Tariff
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TariffApi {
    @GET("v2/tariffs")
    suspend fun getTariffs(
        @Query("items") items: Int,
        @Query("after") after: String?
    ): Response<List<Tariff>>

    @GET("v2/tariffs")
    suspend fun getTariffsForCommunity(
        @Query("items") items: Int,
        @Query("after") after: String?,
        @Query("communityId") communityId: String?
    ): Response<List<Tariff>>

    @GET("v2/tariffs/{tariffId}")
    suspend fun getTariff(
        @Path("tariffId") tariffId: String
    ) : Response<Tariff>
}
