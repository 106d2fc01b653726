/*
 * Returns the module's base URL string unchanged, except that a null value throws
 * NullPointerException.
 */
package app.di4;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class BaseUrlFactory implements Provider {
  public static String provideBaseUrl(app.di4.AppModule instance) {
      String provided = instance.provideBaseUrl();
      return Preconditions.checkNotNull(provided);
  }
}
