/*
 * Assembles the MobilityService from the SDK holder, journey store and both pass mappers, which go
 * unchanged to the module's providePassRepository.
 */
package app.di4;

import app.repository.MobilityService;
import app.zalririx.wrapper.ZalririxSdkHolder;
import app.lab.JourneyStore;
import app.pass.DomainPassMapper;
import app.pass.SdkPassMapper;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class MobilityServiceFactory implements Provider {
    public static MobilityService provideMobilityService(app.di4.AppModule instance, ZalririxSdkHolder sdkHolder, JourneyStore journeyStore, SdkPassMapper sdkMapper, DomainPassMapper domainMapper) {
        MobilityService provided = instance.providePassRepository(sdkHolder, journeyStore, sdkMapper, domainMapper);
        // A null service throws NullPointerException here, so the failure shows at creation rather
        // than at first use.
        return Preconditions.checkNotNull(provided);
    }
}
