// Datatrans stand-in (payment service SDK, not served by the registry): how a transaction ended.
package ch.datatrans.payment.api;

public interface TransactionListener {
    /** The shopper paid and the method was saved under an alias. */
    void onTransactionSuccess(SavedPaymentMethod savedPaymentMethod);

    void onTransactionCancel();

    void onTransactionError(Exception exception);
}
