/*
 * Creates the AuthenticationApiClient from a base URL, an OkHttpClient and a Retrofit converter
 * factory through ServiceModule.instance; Dagger's checkNotNullFromProvides throws if the module
 * yields null.
 */
package app.di3;

import com.zalririx.androidkit.sdk.repositories.auth.AuthenticationApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class AuthenticationApiClientProvider implements Factory {
  public static AuthenticationApiClient createAuthenticationApiClient(String baseUrl, OkHttpClient okHttpClient, Converter.Factory factory) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideAuthenticationApiClient(baseUrl, okHttpClient, factory));
  }
}
