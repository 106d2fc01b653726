/*
 * Static helper that passes appId, the OkHttpClient and the converter factory unchanged to
 * DaggerAppComponent.INSTANCE.providePhoneNumberVerificationApi, and turns a null result into a
 * NullPointerException through Preconditions.checkNotNull, so callers get either a client or an
 * exception.
 */
package app.login.api;

import com.zalririx.login.data.remote.PhoneNumberVerificationApiClient;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class PhoneNumberVerificationApiFactory implements Provider {
    public static PhoneNumberVerificationApiClient createPhoneNumberVerificationApi(String appId, OkHttpClient httpClient, Converter.Factory converterFactory) {
        return (PhoneNumberVerificationApiClient) Preconditions.checkNotNull(DaggerAppComponent.INSTANCE.providePhoneNumberVerificationApi(appId, httpClient, converterFactory));
    }
}
