/*
 * Static factory for a MotionDataUploadClient that forwards the base URL, an OkHttpClientFactory
 * (not a ready client, unlike the API client factory) and the converter factory to
 * DaggerAppComponent.INSTANCE, and throws if that yields null.
 */
package app.motiondata.remote;

import com.zalririx.motiondata.data.remote.MotionDataUploadClient;

import network.OkHttpClientFactory;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Converter;

public abstract class MotionDataUploadClientFactory implements Provider {
    public static MotionDataUploadClient createUploadClient(String baseUrl, OkHttpClientFactory okHttpClientFactory, Converter.Factory factory) {
        return (MotionDataUploadClient) Preconditions.checkNotNullFromProvides(DaggerAppComponent.INSTANCE.provideMotionDataUploadClient(baseUrl, okHttpClientFactory, factory));
    }
}
