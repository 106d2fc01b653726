package app.galnetor;

import app.coroutine.DispatcherProvider;
import app.traveler.GalneTorConfigSource;

import com.zalririx.galnetor.data.remote.GalneTorConfigApiClient;

import galnetor.GalneTorConfigMapper;

import ni.e_2;
import ni.f_2;

public abstract class GalneTorConfigRepositoryModule implements f_2 {
    /**
     * All three dependencies go straight to GalneTorModule.INSTANCE. The cast to
     * GalneTorConfigSource throws ClassCastException if a different type is returned.
     */
    public static GalneTorConfigSource provideSummaryConfigRepository(GalneTorConfigApiClient galneTorConfigApiClient, GalneTorConfigMapper galneTorConfigMapper, DispatcherProvider dispatcherProvider) {
        return (GalneTorConfigSource) e_2.c(GalneTorModule.INSTANCE.provideRepository(galneTorConfigApiClient, galneTorConfigMapper, dispatcherProvider));
    }
}
