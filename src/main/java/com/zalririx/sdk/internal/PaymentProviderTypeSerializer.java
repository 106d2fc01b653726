/*
 * EnumSerializer for PaymentProviderType that passes every constant from values() and UNKNOWN to
 * the base constructor; INSTANCE is the shared copy.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType;

public final class PaymentProviderTypeSerializer extends EnumSerializer {

    public static final PaymentProviderTypeSerializer INSTANCE = new PaymentProviderTypeSerializer();

    public PaymentProviderTypeSerializer() {
        super(PaymentProviderType.values(), PaymentProviderType.UNKNOWN);
    }
}
