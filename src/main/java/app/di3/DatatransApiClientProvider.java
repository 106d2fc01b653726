/*
 * Builds a DatatransApiClient from the base URL, OkHttp client and Retrofit converter factory
 * through ServiceModule.instance, and rejects a null result with Dagger's provision check.
 */
package app.di3;

import com.zalririx.payment.data.DatatransApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class DatatransApiClientProvider implements Factory {
  public static DatatransApiClient createDatatransApiClient(String baseUrl, OkHttpClient okHttpClient, Converter.Factory factory) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideDatatransApiClient(baseUrl, okHttpClient, factory));
  }
}
