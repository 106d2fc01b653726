/*
 * Supplies a DraftPaymentRepository from ServiceModule.instance.provideNoOpReporter, and throws a
 * NullPointerException if that call returns null.
 */
package app.di3;

import app.draftpayment.DraftPaymentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SupportServiceProvider implements Factory {
  public static DraftPaymentRepository createSupportService() {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideNoOpReporter());
  }
}
