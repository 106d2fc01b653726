package com.zalririx.sdk.api.services.http

/**
 * Builds requests to the backend with the user's valid credentials, for calls the app makes itself.
 */
interface ZalririxApiRequestBuilder {
    suspend fun buildWithValidCredentials(
        resourcePath: ResourcePath,
        urlQueryParams: UrlQueryParams? = null,
        additionalHeaders: Map<String, String>? = null,
    ): ZalririxApiRequestTemplate
}
