/*
 * Wraps a KeyValueStore into a PreferencesStore through
 * ServiceModule.instance.provideSharedPreferencesStore; a null result throws a
 * NullPointerException instead of being injected.
 */
package app.di3;

import app.localstore.PreferencesStore;
import app.prefs.KeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PersistenceProvider implements Factory {
  public static PreferencesStore createPersistence(KeyValueStore keyValueStore) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideSharedPreferencesStore(keyValueStore));
  }
}
