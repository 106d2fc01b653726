package app.di4;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public abstract class SchedulerFactory implements Provider {
    /**
     * Delegates to instance.provideCoroutineDispatcher on every call, with no caching here.
     */
    public static CoroutineDispatcher provideScheduler(app.di4.AppModule instance) {
        CoroutineDispatcher provided = instance.provideCoroutineDispatcher();
        return Preconditions.checkNotNull(provided);
    }
}
