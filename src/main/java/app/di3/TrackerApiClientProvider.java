/*
 * Creates a TrackerApiClient from the base URL, OkHttp client and Retrofit converter factory
 * through ServiceModule.instance; checkNotNullFromProvides throws a NullPointerException on a null
 * result.
 */
package app.di3;

import com.zalririx.androidkit.sdk.repositories.tracker.TrackerApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class TrackerApiClientProvider implements Factory {
  public static TrackerApiClient createTrackerApiClient(String baseUrl, OkHttpClient okHttpClient, Converter.Factory factory) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideTrackerApiClient(baseUrl, okHttpClient, factory));
  }
}
