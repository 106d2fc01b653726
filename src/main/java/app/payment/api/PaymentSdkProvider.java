/*
 * Static provider helper that delegates payment configuration creation to
 * PaymentApiFactory.createPaymentManager. It forwards the context, the Adyen and Datatrans API
 * clients, the configuration provider and the Android Configuration, then passes the result
 * through Dagger's null check before the cast.
 */
package app.payment.api;

import android.content.Context;
import android.content.res.Configuration;

import com.zalririx.payment.data.AdyenApiClient;
import com.zalririx.payment.data.DatatransApiClient;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import payment.request.PaymentConfiguration;

import payment.configuration.PaymentConfigurationProvider;

public abstract class PaymentSdkProvider implements Provider {

  /**
   * Passes every argument to createPaymentManager in the same order. The cast throws
   * ClassCastException unless Preconditions.checkNotNullFromProvides returns a PaymentConfiguration.
   */
  public static PaymentConfiguration createPaymentSdk(
      PaymentApiFactory paymentApiFactory,
      Context context,
      AdyenApiClient adyenApiClient,
      DatatransApiClient datatransApiClient,
      PaymentConfigurationProvider providerIntegration,
      Configuration configuration) {
    // checkNotNullFromProvides throws NullPointerException when the factory returns null, so this
    // method never hands back null.
    return (PaymentConfiguration) Preconditions.checkNotNullFromProvides(paymentApiFactory.createPaymentManager(
        context, adyenApiClient, datatransApiClient, providerIntegration, configuration));
  }
}
