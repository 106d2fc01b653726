/*
 * Builds the RemoteConfigSource from a KeyValueStore and a Gson instance through
 * ServiceModule.instance.provideSettingsStore, and throws a NullPointerException if the module
 * returns null.
 */
package app.di3;

import app.prefs.KeyValueStore;
import app.profile.store.RemoteConfigSource;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RemoteConfigServiceProvider implements Factory {
  public static RemoteConfigSource createRemoteConfigService(KeyValueStore keyValueStore, Gson gson) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideSettingsStore(keyValueStore, gson));
  }
}
