/*
 * Builds a StationsApiClient from the base URL, OkHttp client and Retrofit converter factory
 * through ServiceModule.instance; checkNotNullFromProvides throws a NullPointerException on a null
 * result.
 */
package app.di3;

import com.zalririx.androidkit.sdk.repositories.station.StationsApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class StationsApiClientProvider implements Factory {
  public static StationsApiClient createStationsApiClient(String baseUrl, OkHttpClient okHttpClient, Converter.Factory factory) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideStationsApiClient(baseUrl, okHttpClient, factory));
  }
}
