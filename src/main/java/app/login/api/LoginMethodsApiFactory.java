/*
 * Static helper that passes appId, the OkHttpClient and the converter factory unchanged to
 * DaggerAppComponent.INSTANCE.provideLoginMethodsApi, and turns a null result into a
 * NullPointerException through Preconditions.checkNotNull.
 */
package app.login.api;

import com.zalririx.login.data.remote.LoginMethodsApiClient;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class LoginMethodsApiFactory implements Provider {
    public static LoginMethodsApiClient createLoginMethodsApi(String appId, OkHttpClient httpClient, Converter.Factory converterFactory) {
        return (LoginMethodsApiClient) Preconditions.checkNotNull(DaggerAppComponent.INSTANCE.provideLoginMethodsApi(appId, httpClient, converterFactory));
    }
}
