package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class TrackingServiceFactory(
  private val module: SdkModule,
  private val httpAdapter: ApiServiceProvider,
  private val eventsHttpAdapter: EventsHttpAdapterProvider,
  private val trackerActiveMonitor: ni.f_2<TrackerActiveMonitor>,
  private val sdkScope: ni.f_2<CoroutineScope>,
) : ni.f_2<TrackerService> {
  /**
   * Every call fetches all four dependencies and constructs a new TrackerService from them. The
   * service is passed through ni.e_2.c before it is returned.
   */
  override fun get(): TrackerService {
    val api: TrackerHttpAdapter = httpAdapter.get()
    val eventsApi: EventsHttpAdapter = eventsHttpAdapter.get()
    val monitor = trackerActiveMonitor.get()
    val scope = sdkScope.get()
    return ni.e_2.c(TrackerService(api, eventsApi, monitor, scope))
  }
}
