package app.di4;

import domain.RouteRepositoryImpl;
import sdk.SdkHolder;
import app.pass.TariffMapper;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class RepositoryFactory implements Provider {
    /**
     * The SDK holder and tariff mapper go to provideProxyRepository on every call, uncached.
     */
    public static RouteRepositoryImpl provideRepository(app.di4.AppModule instance, SdkHolder sdkHolder, TariffMapper tariffMapper) {
        RouteRepositoryImpl provided = instance.provideProxyRepository(sdkHolder, tariffMapper);
        return Preconditions.checkNotNull(provided);
    }
}
