/*
 * Dagger provider helper: asks the component to build a RootDetectionApiClient from the base URL,
 * OkHttp client and converter factory. It then passes the result through checkNotNullFromProvides,
 * so a null client fails at provision time instead of later.
 */
package app.rootdetection.di;

import com.zalririx.rootdetection.data.RootDetectionApiClient;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class RootDetectionProvider implements Provider {
    public static RootDetectionApiClient provideRootDetectionApiClient(DaggerAppComponent component, String baseUrl, OkHttpClient httpClient, Converter.Factory converterFactory) {
        return (RootDetectionApiClient) Preconditions.checkNotNullFromProvides(component.createApiClient(baseUrl, httpClient, converterFactory));
    }
}
