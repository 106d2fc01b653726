/*
 * Retrofit endpoints for the current user's credit history in one community, returning either a
 * page of credit items or its total.
 */
package com.zalririx.androidkit.common.adapters.https

import com.zalririx.androidkit.common.domain.creditHistory.CreditHistoryTotal
import com.zalririx.common.sdk.domain.model.creditHistory.CreditItem
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CreditHistoryApiClient {
    /**
     * Returns the raw Response so callers can check the status; Retrofit leaves a null items or
     * after out of the query.
     */
    @GET("/v1/users/me/creditHistory/{communityId}")
    suspend fun getCreditHistory(@Path("communityId") communityId : String,
                                 @Query("items") items : Int?,
                                 @Query("after")after: String?): Response <List<CreditItem>>

    @GET("/v1/users/me/creditHistory/{communityId}/total")
    suspend fun getCreditHistoryTotal(@Path("communityId") communityId: String): CreditHistoryTotal

}
