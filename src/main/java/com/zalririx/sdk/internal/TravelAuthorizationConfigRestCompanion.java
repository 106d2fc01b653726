package com.zalririx.sdk.internal;

public final class TravelAuthorizationConfigRestCompanion {
    /**
     * Every call returns the same INSTANCE object.
     */
    public final Bk.e_2 serializer() {
        return TravelAuthorizationConfigSerializer.INSTANCE;
    }
}
