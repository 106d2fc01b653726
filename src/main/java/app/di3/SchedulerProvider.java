/*
 * Returns the Sdk from ServiceModule.instance.provideSdkInstance, and throws a
 * NullPointerException if the module returns null.
 */
package app.di3;

import app.sdk.Sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SchedulerProvider implements Factory {
  public static Sdk createScheduler() {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideSdkInstance());
  }
}
