package app.payment.api;

import com.zalririx.payment.data.remote.EvdedorPlusApiClient;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class EvdedorPlusClientProvider implements Provider {

  /**
   * Passes all arguments through to the factory unchanged. The cast throws ClassCastException if
   * Preconditions.checkNotNullFromProvides returns another type.
   */
  public static EvdedorPlusApiClient createEvdedorPlusClient(
      PaymentApiFactory paymentApiFactory,
      String baseUrl,
      OkHttpClient httpClient,
      Converter.Factory converterFactory) {
    return (EvdedorPlusApiClient) Preconditions.checkNotNullFromProvides(
        paymentApiFactory.createEvdedorPlusApiClient(baseUrl, httpClient, converterFactory));
  }
}
