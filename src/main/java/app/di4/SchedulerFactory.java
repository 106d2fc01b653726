package app.di4;

import inject.DoubleCheck;
import inject.Provider;
import coroutines.CoroutineDispatcher;

public abstract class SchedulerFactory implements Provider {
    /**
     * Delegates to instance.provideIaClient on every call, with no caching here.
     */
    public static CoroutineDispatcher provideScheduler(app.di4.AppModule instance) {
        CoroutineDispatcher provided = instance.provideIaClient();
        return DoubleCheck.checkNotNull(provided);
    }
}
