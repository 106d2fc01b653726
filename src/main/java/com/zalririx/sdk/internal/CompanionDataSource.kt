package com.zalririx.sdk.internal

/**
 * Where the user's companions come from (the backend: [CompanionRemoteDataSource]).
 */
internal interface CompanionDataSource
