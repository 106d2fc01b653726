/*
 * Wraps a Gson instance into a Retrofit Converter.Factory through the module's
 * provideConverterFactory; a null factory throws NullPointerException.
 */
package app.di4;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Converter;

public abstract class GsonConverterFactory2 implements Provider {
    public static Converter.Factory provideGsonConverter(app.di4.AppModule instance, com.google.gson.Gson gson) {
        Converter.Factory provided = instance.provideConverterFactory(gson);
        return Preconditions.checkNotNull(provided);
    }
}
