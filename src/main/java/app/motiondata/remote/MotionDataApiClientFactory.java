/*
 * Static factory that passes the base URL, OkHttp client and converter factory to
 * DaggerAppComponent.INSTANCE to build a MotionDataApiClient, and throws through Dagger's provides
 * check if the result is null.
 */
package app.motiondata.remote;

import com.zalririx.motiondata.data.remote.MotionDataApiClient;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class MotionDataApiClientFactory implements Provider {
    public static MotionDataApiClient createApiClient(String baseUrl, OkHttpClient okHttpClient, Converter.Factory factory) {
        return (MotionDataApiClient) Preconditions.checkNotNullFromProvides(DaggerAppComponent.INSTANCE.provideMotionDataApiClient(baseUrl, okHttpClient, factory));
    }
}
