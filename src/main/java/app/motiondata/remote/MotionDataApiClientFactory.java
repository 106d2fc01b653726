package app.motiondata.remote;

import com.zalririx.motiondata.data.remote.MotionDataApiClient;

import ni.e_2;
import ni.f_2;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class MotionDataApiClientFactory implements f_2 {
    public static MotionDataApiClient createApiClient(String baseUrl, OkHttpClient okHttpClient, Converter.Factory factory) {
        // Delegates to the app component's provider, and the result is cast to
        // MotionDataApiClient.
        return (MotionDataApiClient) e_2.c(DaggerAppComponent.INSTANCE.provideMotionDataApiClient(baseUrl, okHttpClient, factory));
    }
}
