package app.payment.api;

import android.content.Context;
import android.content.res.Configuration;

import com.zalririx.payment.data.AdyenApiClient;
import com.zalririx.payment.data.DatatransApiClient;

import ni.e_2;
import ni.f_2;

import payment.request.PaymentConfiguration;

import provider.PaymentConfigurationProvider;

public abstract class PaymentSdkProvider implements f_2 {

  /**
   * Passes every argument to createPaymentManager in the same order. The cast throws
   * ClassCastException unless e_2.c returns a PaymentConfiguration.
   */
  public static PaymentConfiguration createPaymentSdk(
      PaymentApiFactory paymentApiFactory,
      Context context,
      AdyenApiClient adyenApiClient,
      DatatransApiClient datatransApiClient,
      PaymentConfigurationProvider providerIntegration,
      Configuration configuration) {
    return (PaymentConfiguration) e_2.c(paymentApiFactory.createPaymentManager(
        context, adyenApiClient, datatransApiClient, providerIntegration, configuration));
  }
}
