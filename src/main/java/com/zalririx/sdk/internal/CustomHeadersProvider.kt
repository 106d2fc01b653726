package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.ZalririxSdkParameters

/**
 * Each call builds a new configuration from the current SDK parameters.
 */
class CustomHeadersProvider(
    private val module: SdkComponents, private val parametersProvider: SdkParametersProvider,
) : dagger.internal.Provider<HttpRequestConfiguration> {

    override fun get(): HttpRequestConfiguration {
        val zalririxSdkParameters: ZalririxSdkParameters = parametersProvider.get()
        val configuration = HttpRequestConfiguration()
        synchronized(configuration.headers) {
            // Clearing first drops any headers a new configuration starts with, so only the
            // parameters' custom headers remain.
            configuration.headers.clear()
            configuration.headers.putAll(zalririxSdkParameters.customHeaders)
        }
        configuration.authorizationStyle = zalririxSdkParameters.authorizationStyle
        return configuration
    }
}
