// Adyen drop-in stand-in (billing service SDK, not served by the registry): the app's side of the drop-in, which
// sends the shopper's payment to the backend. The stand-in drop-in screen creates it and hands it the steps.
package com.adyen.checkout.dropin;

import android.content.Context;
import android.content.ContextWrapper;
import org.json.JSONObject;

public abstract class DropInService extends ContextWrapper {
    private DropInActivity host;

    protected DropInService() {
        super(null);
    }

    void attach(DropInActivity host) {
        this.host = host;
        attachBaseContext(host.getApplicationContext());
    }

    /** The shopper submitted the payment method's data. */
    public abstract void onSubmit(JSONObject paymentComponentData);

    /** The shopper completed a step an action asked for. */
    public abstract void onAdditionalDetails(JSONObject details);

    /** The drop-in screen that created the service is gone. */
    public void onDestroy() {
    }

    protected final void sendResult(DropInServiceResult result) {
        host.onServiceResult(result);
    }
}
