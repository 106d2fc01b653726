/*
 * DelegatingSerializer built around the serializer from PaymentProfileIdRest.Companion; INSTANCE
 * is a shared ready-made copy.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.user.payment.PaymentProfileIdRest;

public final class PaymentProfileIdSerializer extends DelegatingSerializer {

    public static final PaymentProfileIdSerializer INSTANCE = new PaymentProfileIdSerializer();
    public PaymentProfileIdSerializer() {
        super(PaymentProfileIdRest.Companion.serializer());
    }
}
