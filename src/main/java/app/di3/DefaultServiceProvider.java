/*
 * Hands out the DefaultStore from the argument-free ServiceModule.instance.provideDefaultStore,
 * and throws a NullPointerException if that call returns null.
 */
package app.di3;

import app.defaults.DefaultStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DefaultServiceProvider implements Factory {
  public static DefaultStore createDefaultService() {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideDefaultStore());
  }
}
