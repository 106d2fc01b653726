package com.zalririx.sdk.internal

/**
 * The backend's routes that are called without the user's authorization, such as the service info.
 */
internal interface AnonymousHttpAdapter
