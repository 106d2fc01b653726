/*
 * Supplies the Android NotificationManager that ServiceModule.instance resolves from a Context;
 * Dagger's checkNotNullFromProvides throws if the module returns null.
 */
package app.di3;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NotificationManagerProvider implements Factory {
  public static NotificationManager createNotificationManager(Context context) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideNotificationManager(context));
  }
}
