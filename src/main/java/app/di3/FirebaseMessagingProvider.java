/*
 * Exposes the FirebaseMessaging instance that ServiceModule.instance provides, guarded by Dagger's
 * check that a provides method never returns null.
 */
package app.di3;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FirebaseMessagingProvider implements Factory {
  public static FirebaseMessaging createFirebaseMessaging() {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideFirebaseMessaging());
  }
}
