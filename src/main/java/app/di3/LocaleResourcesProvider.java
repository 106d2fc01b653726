/*
 * Builds a StopNameFormatter for the given Locale with ServiceModule.instance.provideLocaleFormat,
 * and throws a NullPointerException if the module returns null.
 */
package app.di3;

import app.format.StopNameFormatter;

import java.util.Locale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocaleResourcesProvider implements Factory {
  public static StopNameFormatter createLocaleResources(Locale locale) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideLocaleFormat(locale));
  }
}
