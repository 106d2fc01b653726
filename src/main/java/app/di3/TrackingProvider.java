/*
 * Returns the StationCache from the argument-free ServiceModule.instance.provideStationCache,
 * after checking it against null.
 */
package app.di3;

import app.stations.StationCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TrackingProvider implements Factory {
  public static StationCache createTracking() {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideStationCache());
  }
}
