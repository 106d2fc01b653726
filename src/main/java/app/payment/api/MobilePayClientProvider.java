package app.payment.api;

import com.zalririx.payment.data.remote.MobilePayApiClient;

import ni.e_2;
import ni.f_2;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class MobilePayClientProvider implements f_2 {

  /**
   * Passes all arguments through to the factory unchanged. The cast throws ClassCastException if
   * e_2.c returns another type.
   */
  public static MobilePayApiClient createMobilePayClient(
      PaymentApiFactory paymentApiFactory,
      String baseUrl,
      OkHttpClient httpClient,
      Converter.Factory converterFactory) {
    return (MobilePayApiClient) e_2.c(
        paymentApiFactory.createMobilePayApiClient(baseUrl, httpClient, converterFactory));
  }
}
