package app.di3;

import app.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Analytics object from ServiceModule.instance.provideNullAnalytics, with Dagger's
 * null check on the result.
 */
public abstract class SupportClientProvider implements Factory {
  public static Analytics createSupportClient() {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideNullAnalytics());
  }
}
