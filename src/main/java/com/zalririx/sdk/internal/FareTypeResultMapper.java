package com.zalririx.sdk.internal;

import arrow.core.NonEmptyList;
import arrow.core.NonEmptyListKt;
import java.util.List;

public abstract class FareTypeResultMapper {

	/**
	 * Cases:
	 * - `null` input or `null` station list -> [LoadingStations].
	 * - station list that converts -> [FoundStations].
	 * - otherwise -> [NoNearbyStation].
	 */
	public static StationsResult toFareTypeResult(TimedStations timedStations) {
		final List list;
		// list is assigned only when timedStations is non-null. A null at either step returns
		// LoadingStations.
		if (timedStations == null || (list = timedStations.getStations()) == null) {
			return LoadingStations.INSTANCE;
		} else {
			final NonEmptyList stationList = NonEmptyListKt.toNonEmptyListOrNull(list);
			// A null result from toNonEmptyListOrNull yields NoNearbyStation, not an exception.
			return stationList != null ? new FoundStations(stationList) : NoNearbyStation.INSTANCE;
		}
	}
}
