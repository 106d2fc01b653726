// Datatrans stand-in (payment service SDK, not served by the registry): a payment method saved under an alias.
package ch.datatrans.payment.api;

public final class SavedPaymentMethod {
    /** The method's type, as the app names payment method types (visa, twint...). */
    public final String type;
    public final String alias;

    public SavedPaymentMethod(String type, String alias) {
        this.type = type;
        this.alias = alias;
    }
}
