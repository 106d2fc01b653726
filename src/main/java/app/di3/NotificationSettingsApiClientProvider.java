/*
 * Creates the NotificationSettingsApiClient from a base URL, an OkHttpClient and a Retrofit
 * converter factory through ServiceModule.instance; a null result makes checkNotNullFromProvides
 * throw a NullPointerException.
 */
package app.di3;

import com.zalririx.common.data.settings.NotificationSettingsApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public abstract class NotificationSettingsApiClientProvider implements Factory {
  public static NotificationSettingsApiClient createNotificationSettingsApiClient(String baseUrl, OkHttpClient okHttpClient, Converter.Factory factory) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideNotificationSettingsApiClient(baseUrl, okHttpClient, factory));
  }
}
