/*
 * Wraps the serializer from PaymentProfileNameRest.Companion in a DelegatingSerializer, with
 * INSTANCE as the shared copy.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.domains.user.payment.PaymentProfileNameRest;

public final class PaymentProfileNameSerializer extends DelegatingSerializer {

	public static final PaymentProfileNameSerializer INSTANCE = new PaymentProfileNameSerializer();

	public PaymentProfileNameSerializer() {
        super(PaymentProfileNameRest.Companion.serializer());
	}
}
