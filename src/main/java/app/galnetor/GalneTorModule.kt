/*
 * Factory functions that wire the GalneTor config remote client, local source and repository.
 * createApiClient builds a Retrofit instance and returns a generated GalneTorConfigApiClient,
 * which provideRepository combines with a mapper and a dispatcher provider.
 */
package app.galnetor

import app.coroutine.DispatcherProvider
import app.flags.DefaultFeatureFlags
import app.traveler.ConfigProvider as GalneTorConfigLocalDataSource
import app.flags.GalneTorConfigRepository
import com.zalririx.galnetor.data.remote.GalneTorConfigApiClient
import galnetor.GalneTorConfigMapper
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

object GalneTorModule {

    /**
     * Retrofit rejects a base URL whose path does not end in a slash.
     */
    fun createApiClient(baseUrl: String, httpClient: OkHttpClient, converterFactory: Converter.Factory) =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(GalneTorConfigApiClient::class.java)

    /**
     * Returns a DefaultFeatureFlags instance under the ConfigProvider import alias.
     */
    fun provideLocalDataSource(): GalneTorConfigLocalDataSource = DefaultFeatureFlags()

    fun provideRepository(
        remoteDataSource: GalneTorConfigApiClient,
        mapper: GalneTorConfigMapper,
        dispatcherProvider: DispatcherProvider
    ): GalneTorConfigRepository =
            GalneTorConfigRepository(remoteDataSource, mapper, dispatcherProvider)
}
