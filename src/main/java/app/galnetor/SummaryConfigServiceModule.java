package app.galnetor;

import app.traveler.ConfigProvider;

import ni.e_2;
import ni.f_2;

public abstract class SummaryConfigServiceModule implements f_2 {
    /**
     * The cast to ConfigProvider throws ClassCastException if another type comes back.
     */
    public static ConfigProvider provideSummaryConfigService() {
        return (ConfigProvider) e_2.c(GalneTorModule.INSTANCE.provideLocalDataSource());
    }
}
