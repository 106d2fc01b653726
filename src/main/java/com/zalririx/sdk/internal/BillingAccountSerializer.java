/*
 * Serializer for BillingAccountRest, made by passing its companion serializer to KSerializerBase.
 * INSTANCE gives a shared, ready-made copy.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.user.payment.BillingAccountRest;

public final class BillingAccountSerializer extends KSerializerBase<BillingAccountRest> {
    public static final BillingAccountSerializer INSTANCE = new BillingAccountSerializer();

    public BillingAccountSerializer() {
        super(BillingAccountRest.Companion.serializer());
    }
}
