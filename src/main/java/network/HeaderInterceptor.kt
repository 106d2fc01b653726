/*
 * Adds credential, language and app domain headers to each outgoing OkHttp request before passing
 * it down the chain. For every request it blocks the calling thread to get a request template with
 * valid credentials from the SDK holder, then copies only the User-Agent and Authorization headers
 * from that template onto a new request built from the original. It also adds Accept-Language from
 * the configuration and, when the loaded app info has a non-empty domain, X-App-Domain.
 */
package network

import app.lab.AppInfoRepository
import com.zalririx.sdk.api.services.http.ResourcePath
import config.ConfigurationModel
import kotlinx.coroutines.runBlocking
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response
import app.zalririx.wrapper.ZalririxSdkHolder

/**
 * Adds the headers required for the SDK to the network communication.
 */
class HeaderInterceptor(
    private val sdkProxy: ZalririxSdkHolder,
    private val acceptedLanguagesProvider: ConfigurationModel,
    private val applicationInfoRepository: AppInfoRepository
) : Interceptor {

    companion object {
        private const val AUTHORIZATION = "Authorization"
        private const val USER_AGENT = "User-Agent"
        private const val X_APP_DOMAIN = "X-App-Domain"
        private const val ACCEPT_LANGUAGE = "Accept-Language"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val resourceId = ResourcePath("")
        val apiRequestTemplate = runBlocking {
            sdkProxy.requestBuilder.buildWithValidCredentials(resourceId)
        }

        val headers = apiRequestTemplate.headers
        val builder = chain.request().newBuilder().apply {
            for (entry in headers) {
                val key = entry.key
                // The match is exact and case-sensitive, so template headers with any other name
                // or spelling are dropped.
                if (key == USER_AGENT || key == AUTHORIZATION) {
                    val value = entry.value
                    addHeader(key, value)
                }
            }

            addHeader(ACCEPT_LANGUAGE, acceptedLanguagesProvider.acceptedLanguages())
            runBlocking {
                applicationInfoRepository.loadAppInfo().appDomain.value.takeIf { it.isNotEmpty() }?.let {
                    addHeader(X_APP_DOMAIN, it)
                }
            }
        }
        val request = builder.build()
        // Only the header names are logged so that credentials stay out of the log
        Logger.verbose("Network request headers: ${request.headers.names()}")
        return chain.proceed(request)
    }
}
