/*
 * Creates the lab experiment info client from the same three kinds of input as the activation
 * client: base URL, HTTP client and converter factory.
 */
package app.di4;

import com.zalririx.common.data.lab.LabExperimentInfoApiClient;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Converter;

public abstract class LabInfoApiClientFactory implements Provider {
    public static LabExperimentInfoApiClient provideLabInfoApiClient(app.di4.AppModule instance, String baseUrl, okhttp3.OkHttpClient okHttpClient, Converter.Factory converterFactory) {
        LabExperimentInfoApiClient provided = instance.provideLabExperimentInfoApiClient(baseUrl, okHttpClient, converterFactory);
        // A null client from the module throws NullPointerException.
        return Preconditions.checkNotNull(provided);
    }
}
