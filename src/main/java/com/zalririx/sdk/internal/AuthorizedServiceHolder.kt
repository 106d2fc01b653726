/*
 * Creates a TariffApi client from the given Retrofit instance once, at construction.
 */
package com.zalririx.sdk.internal

import retrofit2.Retrofit

internal class AuthorizedServiceHolder(authorized: Retrofit) {
    val service: TariffApi = authorized.create(TariffApi::class.java)
}
