package com.zalririx.sdk.internal

/** The provider of the authorized Retrofit client, the one that signs requests for the user. */
internal typealias AuthorizedRetrofitProvider = RetrofitProvider2
