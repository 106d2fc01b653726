package app.payment.api;

import com.zalririx.payment.data.remote.MobilePayApiClient;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class MobilePayClientProvider implements Provider {

  /**
   * Passes all arguments through to the factory unchanged. The cast throws ClassCastException if
   * Preconditions.checkNotNullFromProvides returns another type.
   */
  public static MobilePayApiClient createMobilePayClient(
      PaymentApiFactory paymentApiFactory,
      String baseUrl,
      OkHttpClient httpClient,
      Converter.Factory converterFactory) {
    return (MobilePayApiClient) Preconditions.checkNotNullFromProvides(
        paymentApiFactory.createMobilePayApiClient(baseUrl, httpClient, converterFactory));
  }
}
