/*
 * Serializer for TicketRest, made by passing its companion serializer to KSerializerBase. INSTANCE
 * is shared.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.services.tracking.domain.TicketRest;

public final class TicketSerializer extends KSerializerBase<TicketRest> {
    public static final TicketSerializer INSTANCE = new TicketSerializer();

    public TicketSerializer() {
        super(TicketRest.Companion.serializer());
    }
}
