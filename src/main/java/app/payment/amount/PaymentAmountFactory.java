/*
 * Singleton factory that pairs an Amount with a breakdown obtained from source. A null source
 * gives a null breakdown rather than an error.
 */
package app.payment.amount;

import com.adyen.checkout.components.core.Amount;

public final class PaymentAmountFactory {
    public static final PaymentAmountFactory INSTANCE = new PaymentAmountFactory();

    private PaymentAmountFactory() {}

    public final Y4.k_2 createAmountModel(Amount amount, c7.a_2 source) {
        Y4.r_2 discountBreakdown = source != null ? d7.a_2.a.a(source) : null;
        return new Y4.k_2(amount, discountBreakdown);
    }
}
