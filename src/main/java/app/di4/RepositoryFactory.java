/*
 * Builds RouteRepositoryImpl from the SDK holder and a tariff mapper through the module's
 * provideProxyRepository.
 */
package app.di4;

import app.repository.RouteRepositoryImpl;
import app.zalririx.wrapper.ZalririxSdkHolder;
import app.pass.TariffMapper;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class RepositoryFactory implements Provider {
    public static RouteRepositoryImpl provideRepository(app.di4.AppModule instance, ZalririxSdkHolder sdkHolder, TariffMapper tariffMapper) {
        RouteRepositoryImpl provided = instance.provideProxyRepository(sdkHolder, tariffMapper);
        // A null repository throws NullPointerException rather than being handed on to dependents.
        return Preconditions.checkNotNull(provided);
    }
}
