/*
 * Builds the UserTravelApiClient from the same base URL, OkHttpClient and converter factory
 * parameters as the other API client factories in this package.
 */
package app.di4;

import com.zalririx.common.data.user.remote.UserTravelApiClient;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Converter;

/**
 * Daten über Reisen des Benutzers.
 */
public abstract class UserTravelApiClientFactory implements Provider {
    public static UserTravelApiClient provideUserTravelApiClient(app.di4.AppModule instance, String baseUrl, okhttp3.OkHttpClient okHttpClient, Converter.Factory converterFactory) {
        UserTravelApiClient provided = instance.provideUserTravelApiClient(baseUrl, okHttpClient, converterFactory);
        // A null client from the module raises NullPointerException instead of being returned.
        return Preconditions.checkNotNull(provided);
    }
}
