/*
 * Companion whose serializer method returns the shared
 * TravelAuthorizationConfigSerializer.INSTANCE, typed for TravelAuthorizationConfigRest.
 */
package com.zalririx.sdk.internal;

public final class TravelAuthorizationConfigRestCompanion {
    public final kotlinx.serialization.KSerializer<TravelAuthorizationConfigRest> serializer() {
        return TravelAuthorizationConfigSerializer.INSTANCE;
    }
}
