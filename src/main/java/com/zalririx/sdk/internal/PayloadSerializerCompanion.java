/*
 * Companion whose serializer method returns the shared PayloadSerializer.INSTANCE.
 */
package com.zalririx.sdk.internal;

public final class PayloadSerializerCompanion {

    public final Bk.e_2 serializer() {
        return PayloadSerializer.INSTANCE;
    }
}
