/*
 * Produces the RemoteStore for authentication by passing the API client, journey store, auth
 * config, dispatchers, error mapper and locale to ServiceModule.instance.provideAuthRepository.
 */
package app.di3;

import app.auth.otp.RemoteStore;
import app.authconfig.AuthConfig;
import app.coroutine.DispatcherProvider;
import app.lab.JourneyStore;

import com.zalririx.androidkit.sdk.repositories.auth.AuthenticationApiClient;

import network.error.NetworkErrorMapper;

import java.util.Locale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AuthFlowProvider implements Factory {
  public static RemoteStore createAuthFlow(AuthenticationApiClient authenticationApiClient, JourneyStore journeyStore, AuthConfig authConfig, DispatcherProvider dispatcherProvider, NetworkErrorMapper networkErrorMapper, Locale locale) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null store.
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideAuthRepository(authenticationApiClient, journeyStore, authConfig, dispatcherProvider, networkErrorMapper, locale));
  }
}
