package app.galnetor;

import com.zalririx.galnetor.data.remote.GalneTorConfigApiClient;

import ni.e_2;
import ni.f_2;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class GalneTorConfigApiModule implements f_2 {
    /**
     * The result of e_2.c is cast back to GalneTorConfigApiClient. Any other type throws
     * ClassCastException here.
     */
    public static GalneTorConfigApiClient provideGalneTorConfigApiClient(String baseUrl, OkHttpClient okHttpClient, Converter.Factory factory) {
        return (GalneTorConfigApiClient) e_2.c(GalneTorModule.INSTANCE.createApiClient(baseUrl, okHttpClient, factory));
    }
}
