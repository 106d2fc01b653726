/*
 * Produces the OkHttpClient from a network.OkHttpClientFactory and a HeaderInterceptor through the
 * module's provideHttpClient.
 */
package app.di4;

import network.HeaderInterceptor;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public abstract class OkHttpClientFactory implements Provider {
    /**
     * The parameter type is fully qualified because this class has the same simple name,
     * OkHttpClientFactory.
     */
    public static OkHttpClient provideOkHttpClient(app.di4.AppModule instance, network.OkHttpClientFactory cacheProvider, HeaderInterceptor headerInterceptor) {
        OkHttpClient provided = instance.provideHttpClient(cacheProvider, headerInterceptor);
        return Preconditions.checkNotNull(provided);
    }
}
