/*
 * serializer() returns the shared BeaconSerializer.INSTANCE on every call.
 */
package com.zalririx.sdk.internal;

public final class SerializerProvider {
    public final kotlinx.serialization.KSerializer serializer() {
        return BeaconSerializer.INSTANCE;
    }
}
