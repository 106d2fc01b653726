package com.zalririx.sdk.internal

import retrofit2.Retrofit

/**
 * The payment repository and GtcsService share the same authorized Retrofit instance.
 */
internal class AuthorizedApiClient(authorized: Retrofit, private val bridge: CallbackDispatcher) :
        UserHttpAdapter {
  private val apiAdapter: PaymentMethodsRepository =
      PaymentMethodsRepository(authorized, bridge)

  val service: GtcsService = authorized.create(GtcsService::class.java)
}
