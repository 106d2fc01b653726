// Datatrans stand-in (payment service SDK, not served by the registry): a transaction the backend opened, named by its
// mobile token, and who hears how it ended.
package ch.datatrans.payment.api;

public final class Transaction {
    public final String mobileToken;
    public TransactionListener listener;
    /** Whether it runs against the provider's test system. */
    public boolean testing;

    public Transaction(String mobileToken) {
        this.mobileToken = mobileToken;
    }
}
