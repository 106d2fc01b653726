package app.rootdetection.di;

import com.zalririx.rootdetection.data.RootDetectionApiClient;

import ni.e_2;
import ni.f_2;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class RootDetectionProvider implements f_2 {
    /**
     * Builds the API client from the base URL, OkHttp client and converter factory, all passed on
     * to the component.
     */
    public static RootDetectionApiClient provideRootDetectionApiClient(DaggerAppComponent component, String baseUrl, OkHttpClient httpClient, Converter.Factory converterFactory) {
        return (RootDetectionApiClient) e_2.c(component.createApiClient(baseUrl, httpClient, converterFactory));
    }
}
