/*
 * Serializer for BillingAccountNameRest, made by passing that type's companion serializer to
 * KSerializerBase. INSTANCE is a shared ready-made copy.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.user.payment.BillingAccountNameRest;

public final class BillingAccountNameSerializer extends KSerializerBase<BillingAccountNameRest> {
    public static final BillingAccountNameSerializer INSTANCE = new BillingAccountNameSerializer();

    public BillingAccountNameSerializer() {
        super(BillingAccountNameRest.Companion.serializer());
    }
}
