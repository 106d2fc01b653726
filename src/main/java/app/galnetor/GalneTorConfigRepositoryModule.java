package app.galnetor;

import app.coroutine.DispatcherProvider;
import app.traveler.GalneTorConfigSource;

import com.zalririx.galnetor.data.remote.GalneTorConfigApiClient;

import galnetor.GalneTorConfigMapper;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class GalneTorConfigRepositoryModule implements Provider {
    /**
     * All three dependencies go straight to GalneTorModule.INSTANCE. The cast to
     * GalneTorConfigSource throws ClassCastException if a different type is returned.
     */
    public static GalneTorConfigSource provideSummaryConfigRepository(GalneTorConfigApiClient galneTorConfigApiClient, GalneTorConfigMapper galneTorConfigMapper, DispatcherProvider dispatcherProvider) {
        return (GalneTorConfigSource) Preconditions.checkNotNullFromProvides(GalneTorModule.INSTANCE.provideRepository(galneTorConfigApiClient, galneTorConfigMapper, dispatcherProvider));
    }
}
