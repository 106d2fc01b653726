/*
 * Builds the UserApiClient from the base URL, OkHttpClient and converter factory, passed unchanged
 * to the module.
 */
package app.di4;

import com.zalririx.common.data.port.UserApiClient;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Converter;

/**
 * Informationen über den Benutzer.
 */
public abstract class UserApiClientFactory implements Provider {
    public static UserApiClient provideUserApiClient(app.di4.AppModule instance, String baseUrl, okhttp3.OkHttpClient okHttpClient, Converter.Factory converterFactory) {
        UserApiClient provided = instance.provideUserApiClient(baseUrl, okHttpClient, converterFactory);
        // Nothing is cached here; every call goes back to the module, and a null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(provided);
    }
}
