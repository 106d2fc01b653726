package com.zalririx.sdk.internal

import retrofit2.Retrofit

/**
 * The payment repository and UserApi share the same authorized Retrofit instance.
 */
internal class AuthorizedApiClient(authorized: Retrofit, private val bridge: CallbackDispatcher) :
        UserHttpAdapter {
  private val apiAdapter: PaymentMethodsRepository =
      PaymentMethodsRepository(authorized, bridge)

  val service: UserApi = authorized.create(UserApi::class.java)
}
