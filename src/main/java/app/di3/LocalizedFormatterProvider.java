/*
 * Derives a PriceFormatter from a LocalizedPriceFormatter, the type LocaleFormatterProvider
 * creates, by calling ServiceModule.instance.provideFormattedPrice and rejecting a null result.
 */
package app.di3;

import app.format.LocalizedPriceFormatter;
import app.format.PriceFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocalizedFormatterProvider implements Factory {
  public static PriceFormatter createLocalizedFormatter(LocalizedPriceFormatter localizedPriceFormatter) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideFormattedPrice(localizedPriceFormatter));
  }
}
