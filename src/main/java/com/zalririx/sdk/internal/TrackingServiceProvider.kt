package com.zalririx.sdk.internal

internal class TrackingServiceProvider(
  private val module: SdkComponents,
  private val trackersManagerProvider: ni.f_2<TrackersManager>,
  private val journeyTrackingProvider: ni.f_2<JourneyTrackingImpl>,
  private val serverClockProvider: ni.f_2<ServerClock>,
) : ni.f_2<TrackingService> {

  /**
   * Every get() reads fresh dependencies from the providers and constructs a new
   * TrackingServiceImpl, passing it through ni.e_2.c.
   */
  override fun get(): TrackingService {
    val trackersManager = trackersManagerProvider.get()
    val journeyTracking = journeyTrackingProvider.get()
    val serverClock = serverClockProvider.get()
    return ni.e_2.c(TrackingServiceImpl(trackersManager, journeyTracking, serverClock))
  }
}
