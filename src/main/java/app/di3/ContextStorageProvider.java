/*
 * Turns an Android Context into a NetworkStateRepository through
 * ServiceModule.instance.provideNetworkStatus, and applies Dagger's non-null check to the result.
 */
package app.di3;

import app.data.NetworkStateRepository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContextStorageProvider implements Factory {
  public static NetworkStateRepository createContextStorage(Context context) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideNetworkStatus(context));
  }
}
