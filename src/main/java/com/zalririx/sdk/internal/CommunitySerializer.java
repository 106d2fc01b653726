/*
 * Serializer for CommunityRest, made by passing its companion serializer to KSerializerBase.
 * INSTANCE is shared.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.CommunityRest;

public final class CommunitySerializer extends KSerializerBase<CommunityRest> {
    public static final CommunitySerializer INSTANCE = new CommunitySerializer();

    public CommunitySerializer() {
        super(CommunityRest.Companion.serializer());
    }
}
