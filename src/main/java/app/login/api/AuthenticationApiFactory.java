/*
 * Static helper that passes appId, the OkHttpClient and the converter factory unchanged to
 * DaggerAppComponent.INSTANCE.provideAuthenticationApi, and turns a null result into a
 * NullPointerException through Preconditions.checkNotNull.
 */
package app.login.api;

import com.zalririx.login.data.remote.AuthenticationApiClient;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class AuthenticationApiFactory implements Provider {
    public static AuthenticationApiClient createAuthenticationApi(String appId, OkHttpClient httpClient, Converter.Factory converterFactory) {
        return (AuthenticationApiClient) Preconditions.checkNotNull(DaggerAppComponent.INSTANCE.provideAuthenticationApi(appId, httpClient, converterFactory));
    }
}
