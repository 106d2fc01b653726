/*
 * Creates the lab experiment activation client from the base URL, OkHttpClient and converter
 * factory, which go unchanged to the module.
 */
package app.di4;

import com.zalririx.common.data.lab.LabExperimentActivationApiClient;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Converter;

public abstract class LabActivationApiClientFactory implements Provider {
    public static LabExperimentActivationApiClient provideLabActivationApiClient(app.di4.AppModule instance, String baseUrl, okhttp3.OkHttpClient okHttpClient, Converter.Factory converterFactory) {
        LabExperimentActivationApiClient provided = instance.provideLabExperimentActivationApiClient(baseUrl, okHttpClient, converterFactory);
        // The module builds the client; checkNotNull turns a null result into NullPointerException
        // at this point.
        return Preconditions.checkNotNull(provided);
    }
}
