package com.zalririx.sdk.internal;

import java.util.List;

public abstract class FareTypeResultMapper {

	/**
	 * Cases:
	 * - `null` input or `null` station list -> [LoadingStations].
	 * - station list that converts -> [FoundStations].
	 * - otherwise -> [NoNearbyStation].
	 */
	public static StationLookupState toFareTypeResult(TimedStations timedStations) {
		final List list;
		// list is assigned only when timedStations is non-null. A null at either step returns
		// LoadingStations.
		if (timedStations == null || (list = timedStations.stations) == null) {
			return LoadingStations.INSTANCE;
		} else {
			final e3.c_2 stationList = e3.d_2.b(list);
			// A null result from e3.d_2.b yields NoNearbyStation, not an exception.
			return stationList != null ? new FoundStations(stationList) : NoNearbyStation.INSTANCE;
		}
	}
}
