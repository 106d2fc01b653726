// Datatrans stand-in (payment service SDK, not served by the registry): runs a transaction. It shows no payment page
// and takes no payment: a transaction ends cancelled, unless a test's own call to completeNextWith says what the
// shopper saved.
package ch.datatrans.payment.api;

import android.app.Activity;

public final class TransactionRegistry {
    private static SavedPaymentMethod next;

    private TransactionRegistry() {}

    /** The next transaction saves this method (a test's own call). */
    public static synchronized void completeNextWith(SavedPaymentMethod method) {
        next = method;
    }

    public static void startTransaction(Activity activity, Transaction transaction) {
        SavedPaymentMethod saved;
        synchronized (TransactionRegistry.class) {
            saved = next;
            next = null;
        }
        if (transaction.mobileToken == null || transaction.mobileToken.isEmpty()) {
            transaction.listener.onTransactionError(new IllegalArgumentException("no mobile token"));
        } else if (saved == null) {
            transaction.listener.onTransactionCancel();
        } else {
            transaction.listener.onTransactionSuccess(saved);
        }
    }
}
