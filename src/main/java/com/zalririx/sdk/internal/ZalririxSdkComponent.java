/*
 * Exposes the SDK's shared objects through getters. Most getters return an instance that is
 * already built. Those that return a Provider let the caller fetch the object only when needed,
 * and whether each get yields the same object depends on that provider. The getStateListener
 * getter exposes a Kotlin function type, so Java code can call it too.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.oidc.OpenIDConnectMigrationSupport;
import com.zalririx.sdk.api.services.HistoricalDataProvider;
import com.zalririx.sdk.api.services.TransitDataProvider;
import com.zalririx.sdk.api.services.User;
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext;
import com.zalririx.sdk.api.services.beout.BeOutService;
import com.zalririx.sdk.api.services.companion.CompanionManager;
import com.zalririx.sdk.api.services.customerCare.CustomerCareProvider;
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters;
import com.zalririx.sdk.internal.domains.ZalririxSdkParametersStorage;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Dispatcher;

/**
 * The SDK's object graph as ZalririxSdkImpl and the workers read it; SdkServiceLocator builds it.
 * Getters, so that Kotlin callers read them as properties and the locator overrides them as funs.
 */
public interface ZalririxSdkComponent {
    ZalririxSdkParameters getSdkParameters();

    TransitDataProvider getTransitDataProvider();

    HistoricalDataProvider getHistoricalDataProvider();

    StationStrategy getTicketRepository();

    OpenIDConnectMigrationSupport getOpenIdConnectMigrationSupport();

    CustomerCareProvider getCustomerCareProvider();

    CompanionManager getCompanionManager();

    JourneyTrackingImpl getJourneyTracking();

    EventsBatchesFlusher getJourneyStore();

    /**
     * A Provider, so the tracker service is fetched on demand rather than when the component is
     * read.
     */
    Provider<TrackerService> getTripHistoryBuilder();

    UnauthorizedContext getUnauthorizedContext();

    AbstractAuthStateManager getSessionController();

    InfoHttpAdapter getInfoHttpAdapter();

    BeOutService getBeOutService();

    User getUser();

    TelemetryService getConfigRepository();

    CoroutineScope getCoroutineScope();

    /**
     * A Kotlin one-argument function seen from Java: callers pass any object to invoke, and the
     * result is always Unit.
     */
    kotlin.jvm.functions.Function1<Object, kotlin.Unit> getStateListener();

    WorkManagerFacade getReportingClient();

    Provider<String> getDeviceIdProvider();

    AuthorizedRequestBuilder getAuthorizedRequestBuilder();

    Dispatcher getOkHttpDispatcher();

    HeaderInjectingInterceptor getHeaderInjectingInterceptor();

    Provider<ZalririxSdkParametersStorage> getInterceptorProvider();

    UserAgentInterceptor getUserAgentInterceptor();

    /**
     * Fetched through the Provider at each use, like the station holder and token storage getters
     * below.
     */
    Provider<PositionMonitor> getPositionMonitor();

    Provider<StationLookupState> getStationHolder();

    Provider<TokenStorage> getAuthTokenProvider();
}
