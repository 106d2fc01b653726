/*
 * Companion whose serializer method returns the shared RecordSerializer.INSTANCE.
 */
package com.zalririx.sdk.internal;

public final class RecordSerializerCompanion {

    public final Bk.e_2 serializer() {
        return RecordSerializer.INSTANCE;
    }
}
