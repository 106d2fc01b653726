package app.galnetor;

import com.zalririx.galnetor.data.remote.GalneTorConfigApiClient;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class GalneTorConfigApiModule implements Provider {
    /**
     * The result of Preconditions.checkNotNullFromProvides is cast back to GalneTorConfigApiClient. Any other type throws
     * ClassCastException here.
     */
    public static GalneTorConfigApiClient provideGalneTorConfigApiClient(String baseUrl, OkHttpClient okHttpClient, Converter.Factory factory) {
        return (GalneTorConfigApiClient) Preconditions.checkNotNullFromProvides(GalneTorModule.INSTANCE.createApiClient(baseUrl, okHttpClient, factory));
    }
}
