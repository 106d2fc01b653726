/*
 * Supplies a network.OkHttpClientFactory that the module's provideHttpCache builds from a context
 * and dispatcher; a null result throws NullPointerException instead of being returned.
 */
package app.di4;

import network.OkHttpClientFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class ApiServiceFactory implements Provider {
    public static OkHttpClientFactory provideApiService(app.di4.AppModule instance, android.content.Context context, okhttp3.Dispatcher dispatcher) {
        OkHttpClientFactory provided = instance.provideHttpCache(context, dispatcher);
        return Preconditions.checkNotNull(provided);
    }
}
