/*
 * Creates a LoginStageController from a KeyValueStore and a DispatcherProvider through
 * ServiceModule.instance.provideDispatchedPreferences; Dagger's checkNotNullFromProvides throws if
 * that call returns null.
 */
package app.di3;

import app.coroutine.DispatcherProvider;
import app.login.LoginStageController;
import app.prefs.KeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RepositoryProvider implements Factory {
  public static LoginStageController createRepository(KeyValueStore keyValueStore, DispatcherProvider dispatcherProvider) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideDispatchedPreferences(keyValueStore, dispatcherProvider));
  }
}
