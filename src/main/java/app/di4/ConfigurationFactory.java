/*
 * Turns an Android Configuration into a ConfigurationModel through the module's
 * provideLanguageProvider.
 */
package app.di4;

import config.ConfigurationModel;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wir stellen die Konfiguration bereit.
 */
public abstract class ConfigurationFactory implements Provider {
    public static ConfigurationModel provideConfiguration(app.di4.AppModule instance, android.content.res.Configuration configuration) {
        ConfigurationModel provided = instance.provideLanguageProvider(configuration);
        // checkNotNull makes a null model fail here with NullPointerException rather than reach
        // its consumers.
        return Preconditions.checkNotNull(provided);
    }
}
