package app.payment.api;

import com.zalririx.payment.data.remote.EvdedorPlusApiClient;

import ni.e_2;
import ni.f_2;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class EvdedorPlusClientProvider implements f_2 {

  /**
   * Passes all arguments through to the factory unchanged. The cast throws ClassCastException if
   * e_2.c returns another type.
   */
  public static EvdedorPlusApiClient createEvdedorPlusClient(
      PaymentApiFactory paymentApiFactory,
      String baseUrl,
      OkHttpClient httpClient,
      Converter.Factory converterFactory) {
    return (EvdedorPlusApiClient) e_2.c(
        paymentApiFactory.createEvdedorPlusApiClient(baseUrl, httpClient, converterFactory));
  }
}
