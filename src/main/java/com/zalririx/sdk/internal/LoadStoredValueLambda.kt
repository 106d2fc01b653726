/*
 * Maps the adapter's stored-value result through ErrorResponseMapper.
 */
package com.zalririx.sdk.internal

internal suspend fun TransitDataProviderImpl.loadStoredValue(key: String) =
  ErrorResponseMapper.map(this.adapter.loadStoredValue(key))
