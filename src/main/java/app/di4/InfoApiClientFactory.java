/*
 * Builds the InfoApiClient from the base URL, OkHttpClient and converter factory, all passed
 * unchanged to the module's provideInfoApiClient.
 */
package app.di4;

import com.zalririx.common.data.info.remote.InfoApiClient;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Converter;

public abstract class InfoApiClientFactory implements Provider {
    public static InfoApiClient provideInfoApiClient(app.di4.AppModule instance, String baseUrl, okhttp3.OkHttpClient okHttpClient, Converter.Factory converterFactory) {
        InfoApiClient provided = instance.provideInfoApiClient(baseUrl, okHttpClient, converterFactory);
        // A null client from the module throws NullPointerException here.
        return Preconditions.checkNotNull(provided);
    }
}
