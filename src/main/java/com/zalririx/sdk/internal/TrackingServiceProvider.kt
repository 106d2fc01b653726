package com.zalririx.sdk.internal

internal class TrackingServiceProvider(
  private val module: SdkComponents,
  private val trackersManagerProvider: dagger.internal.Provider<TrackersManager>,
  private val journeyTrackingProvider: dagger.internal.Provider<JourneyTrackingImpl>,
  private val serverClockProvider: dagger.internal.Provider<ServerClock>,
) : dagger.internal.Provider<BeOutTrackingServicePort> {

  /**
   * Every get() reads fresh dependencies from the providers and constructs a new
   * BeOutTrackingImpl, passing it through checkNotNullFromProvides.
   */
  override fun get(): BeOutTrackingServicePort {
    val trackersManager = trackersManagerProvider.get()
    val journeyTracking = journeyTrackingProvider.get()
    val serverClock = serverClockProvider.get()
    return dagger.internal.Preconditions.checkNotNullFromProvides(BeOutTrackingImpl(trackersManager, journeyTracking, serverClock))
  }
}
