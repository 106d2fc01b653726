package app.motiondata.remote;

import com.zalririx.motiondata.data.remote.MotionDataUploadClient;

import network.OkHttpClientFactory;

import ni.e_2;
import ni.f_2;

import retrofit2.Converter;

public abstract class MotionDataUploadClientFactory implements f_2 {
    public static MotionDataUploadClient createUploadClient(String baseUrl, OkHttpClientFactory okHttpClientFactory, Converter.Factory factory) {
        // Same pattern as the API client factory, but it takes an OkHttpClientFactory instead of a
        // built client.
        return (MotionDataUploadClient) e_2.c(DaggerAppComponent.INSTANCE.provideMotionDataUploadClient(baseUrl, okHttpClientFactory, factory));
    }
}
