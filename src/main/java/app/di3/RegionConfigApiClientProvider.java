/*
 * Obtains a RegionConfigApiClient by passing the base URL, OkHttp client and Retrofit converter
 * factory to ServiceModule.instance; a null return makes checkNotNullFromProvides throw a
 * NullPointerException.
 */
package app.di3;

import com.zalririx.androidkit.common.adapters.ports.RegionConfigApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class RegionConfigApiClientProvider implements Factory {
  public static RegionConfigApiClient createRegionConfigApiClient(String baseUrl, OkHttpClient okHttpClient, Converter.Factory factory) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideRegionConfigApiClient(baseUrl, okHttpClient, factory));
  }
}
