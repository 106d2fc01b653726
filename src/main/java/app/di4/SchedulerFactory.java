package app.di4;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import coroutines.CoroutineDispatcher;

public abstract class SchedulerFactory implements Provider {
    /**
     * Delegates to instance.provideIaClient on every call, with no caching here.
     */
    public static CoroutineDispatcher provideScheduler(app.di4.AppModule instance) {
        CoroutineDispatcher provided = instance.provideIaClient();
        return Preconditions.checkNotNull(provided);
    }
}
