package app.di4;

import app.zalririx.wrapper.ZalririxSdkHolder;
import app.lab.AppInfoRepository;
import network.HeaderInterceptor;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import config.ConfigurationModel;

public abstract class TicketServiceFactory implements Provider {
    /**
     * The SDK holder, configuration and info repository go unchanged to
     * provideHeaderInterceptor; each call asks the module again.
     */
    public static HeaderInterceptor provideTicketService(app.di4.AppModule instance, ZalririxSdkHolder sdkHolder, ConfigurationModel configModel, AppInfoRepository infoRepository) {
        HeaderInterceptor provided = instance.provideHeaderInterceptor(sdkHolder, configModel, infoRepository);
        return Preconditions.checkNotNull(provided);
    }
}
