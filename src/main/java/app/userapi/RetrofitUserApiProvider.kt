/*
 * Builds a Retrofit implementation of UserApiClient from a caller-supplied base URL, OkHttp client
 * and converter factory, creating a new Retrofit instance on every call.
 */
package app.userapi

import com.zalririx.about.easteregg.data.remote.UserApiClient
import network.NetworkConfig
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

object RetrofitUserApiProvider {

    fun createUserApiClient(
        baseUrl: String,
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory
    ): UserApiClient {
        val networkConfig = NetworkConfig
        // Retrofit's baseUrl throws IllegalArgumentException when the string is not a valid HTTP
        // URL.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(UserApiClient::class.java)
    }
}
