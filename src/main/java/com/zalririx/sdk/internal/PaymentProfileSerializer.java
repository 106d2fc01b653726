/*
 * DelegatingSerializer over the serializer from PaymentProfileRest.Companion; INSTANCE offers one
 * shared ready copy.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.domains.user.payment.PaymentProfileRest;

public final class PaymentProfileSerializer extends DelegatingSerializer {

    public static final PaymentProfileSerializer INSTANCE = new PaymentProfileSerializer();

    public PaymentProfileSerializer() {
        super(PaymentProfileRest.Companion.serializer());
    }
}
