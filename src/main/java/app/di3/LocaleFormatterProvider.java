/*
 * Creates a LocalizedPriceFormatter for the given Locale through ServiceModule.instance; this is
 * the type that LocalizedFormatterProvider takes as its input.
 */
package app.di3;

import app.format.LocalizedPriceFormatter;

import java.util.Locale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocaleFormatterProvider implements Factory {
  public static LocalizedPriceFormatter createLocaleFormatter(Locale locale) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideLocalizedPriceFormatter(locale));
  }
}
