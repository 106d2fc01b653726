/*
 * Returns the TimeSource from the argument-free ServiceModule.instance.provideDefaultService, with
 * a non-null check on the result.
 */
package app.di3;

import app.time.TimeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DatabaseProvider implements Factory {
  public static TimeSource createDatabase() {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideDefaultService());
  }
}
