/*
 * Enum serializer for LocationProvider, given every constant from values() plus the UNKNOWN
 * constant.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.LocationProvider;

public final class LocationProviderLookup extends EnumSerializer<LocationProvider> {
    public static final LocationProviderLookup INSTANCE = new LocationProviderLookup();

    public LocationProviderLookup() {
        super(LocationProvider.values(), LocationProvider.UNKNOWN);
    }
}
