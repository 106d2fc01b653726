/*
 * Builds a JourneyApiClient by passing the base URL, OkHttpClient and converter factory straight
 * to the module.
 */
package app.di4;

import com.zalririx.common.data.journey.remote.JourneyApiClient;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Converter;

/**
 * Reisedaten.
 */
public abstract class JourneyApiClientFactory implements Provider {
    public static JourneyApiClient provideJourneyApiClient(app.di4.AppModule instance, String baseUrl, okhttp3.OkHttpClient okHttpClient, Converter.Factory converterFactory) {
        JourneyApiClient provided = instance.provideJourneyApiClient(baseUrl, okHttpClient, converterFactory);
        // Nothing is cached here, so each call asks the module again, and a null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(provided);
    }
}
