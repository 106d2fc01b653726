/*
 * Links a payment owner to the PaymentManager used for the custom sheet transaction; the
 * constructor fixes both references and exposes them as public final fields.
 */
package app.payment2;

import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;

/**
 * Listener zum benutzerdefinierten Bezahlvorgang.
 */
public final class CustomSheetListener implements PaymentManager.CustomSheetTransactionInfoListener {
   public final PaymentOwner owner;
   public final PaymentManager paymentManager;

   public CustomSheetListener(PaymentOwner owner, PaymentManager paymentManager) {
       this.owner = owner;
       this.paymentManager = paymentManager;
   }
}
