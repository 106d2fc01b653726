package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class TrackingServiceFactory(
  private val module: SdkComponents,
  private val httpAdapter: ApiServiceProvider,
  private val eventsHttpAdapter: AuthorizedServiceProvider2,
  private val trackerActiveMonitor: dagger.internal.Provider<TrackerActiveMonitor>,
  private val sdkScope: dagger.internal.Provider<CoroutineScope>,
) : dagger.internal.Provider<TrackerService> {
  /**
   * Every call fetches all four dependencies and constructs a new TrackerService from them. The
   * service is passed through checkNotNullFromProvides before it is returned.
   */
  override fun get(): TrackerService {
    val api = httpAdapter.get() as TrackerHttpAdapter
    val eventsApi: EventsHttpAdapter = eventsHttpAdapter.get()
    val monitor = trackerActiveMonitor.get()
    val scope = sdkScope.get()
    return dagger.internal.Preconditions.checkNotNullFromProvides(TrackerService(api, eventsApi, monitor, scope))
  }
}
