/*
 * Retrofit endpoint that returns the user's vouchers, asking for 100 items unless the caller gives
 * another page size.
 */
package com.zalririx.promotion.data

import com.zalririx.androidkit.common.domain.Voucher
import retrofit2.http.GET
import retrofit2.http.Query

interface VouchersApiClient {

    @GET("/v1/users/me/vouchers")
    suspend fun getVouchers(@Query("items") pageSize: Int = 100): Array<Voucher>
}
