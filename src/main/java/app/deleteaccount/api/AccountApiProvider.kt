/*
 * Builds Retrofit-backed clients for the account deactivation and deletion APIs. The caller
 * supplies the base URL, the OkHttp client and the converter factory.
 */
package app.deleteaccount.api

import com.zalririx.deleteaccount.data.remote.DeactivateAccountApiClient
import com.zalririx.deleteaccount.data.remote.DeleteAccountApiClient
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

object AccountApiProvider {
    /**
     * Every call builds a new Retrofit instance. Retrofit rejects a base URL whose path does not
     * end in a slash.
     */
    fun createDeactivateAccountApi(
        baseUrl: String,
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory,
    ): DeactivateAccountApiClient =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(DeactivateAccountApiClient::class.java)

    /**
     * This works the same way as the deactivate factory; only the interface that Retrofit
     * implements is different.
     */
    fun createDeleteAccountApi(
        baseUrl: String,
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory,
    ): DeleteAccountApiClient {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(DeleteAccountApiClient::class.java)
    }
}
