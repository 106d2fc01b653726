/*
 * Produces a PaymentMethodState from the PaymentConfiguration with
 * ServiceModule.instance.providePaymentMethodRepository, and applies Dagger's non-null check
 * before the state is returned.
 */
package app.di3;

import payment.creation.state.PaymentMethodState;
import payment.request.PaymentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProcessorProvider implements Factory {
  public static PaymentMethodState createProcessor(PaymentConfiguration paymentConfiguration) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.providePaymentMethodRepository(paymentConfiguration));
  }
}
