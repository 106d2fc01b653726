/*
 * Dagger provider that returns GalneTorModule's local data source as a ConfigProvider, with null
 * rejected by Preconditions.checkNotNullFromProvides.
 */
package app.galnetor;

import app.traveler.ConfigProvider;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class SummaryConfigServiceModule implements Provider {
    public static ConfigProvider provideSummaryConfigService() {
        return (ConfigProvider) Preconditions.checkNotNullFromProvides(GalneTorModule.INSTANCE.provideLocalDataSource());
    }
}
