package com.zalririx.sdk.internal;

/**
 * Every call returns the same BeaconSerializer.INSTANCE.
 */
public final class SerializerProvider {
    public final Bk.e_2 serializer() {
        return BeaconSerializer.INSTANCE;
    }
}
