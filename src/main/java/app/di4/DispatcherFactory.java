/*
 * Hands out the OkHttp Dispatcher that the module creates, failing with NullPointerException when
 * the module returns null.
 */
package app.di4;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Dispatcher;

public abstract class DispatcherFactory implements Provider {
    public static Dispatcher provideDispatcher(app.di4.AppModule instance) {
        Dispatcher provided = instance.provideDispatcher();
        return Preconditions.checkNotNull(provided);
    }
}
