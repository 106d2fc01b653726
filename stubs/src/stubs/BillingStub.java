// Billing stand-in: a plain replacement of the payment providers behind the backend (Adyen drop-in
// payments, Datatrans, MobilePay, Evdedor+), so that the app's payment-method code runs. It takes no
// payment: every payment and every payment-method registration is refused (unpaid, not completed),
// unless a test's own call to BackendStub.authorisePayments(true) lets them through.
package stubs;

import com.google.gson.JsonObject;

final class BillingStub {
    private boolean authorised;

    void authorise(boolean authorised) {
        this.authorised = authorised;
    }

    boolean authorised() {
        return authorised;
    }

    /** An Adyen payment result: Refused (reason 2) unless payments are authorised. */
    JsonObject adyenResult() {
        JsonObject json = new JsonObject();
        json.addProperty("resultCode", authorised ? "Authorised" : "Refused");
        if (!authorised) json.addProperty("refusalReasonCode", "2");
        return json;
    }
}
