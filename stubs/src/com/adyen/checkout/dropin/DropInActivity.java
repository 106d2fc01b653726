// Adyen drop-in stand-in (billing service SDK, not served by the registry): the drop-in screen. It takes no card and
// shows no form: the shopper's choice is a call to submit (a test's own), which hands the method's data to the app's
// service; the service's Finished or Error answer ends the screen. Left without a choice, it ends cancelled.
package com.adyen.checkout.dropin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public final class DropInActivity extends Activity {
    static final String EXTRA_METHODS = "paymentMethods";
    static final String EXTRA_SERVICE = "dropInService";

    private DropInService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        try {
            service = (DropInService) Class.forName(getIntent().getStringExtra(EXTRA_SERVICE)).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("drop-in service", e);
        }
        service.attach(this);
    }

    @Override
    protected void onDestroy() {
        service.onDestroy();
        super.onDestroy();
    }

    /** The payment methods the backend offered, by type. */
    public List<String> paymentMethods() {
        return getIntent().getStringArrayListExtra(EXTRA_METHODS);
    }

    /** The shopper pays with the offered method of this type. */
    public void submit(String type) {
        if (!paymentMethods().contains(type)) throw new IllegalArgumentException("not offered: " + type);
        try {
            service.onSubmit(new JSONObject().put("paymentMethod", new JSONObject().put("type", type)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The shopper pays with a card of the brand ("visa", "mc", ...) and expiry month ("03") and year ("2030"). Its
     * fields go unencrypted, with the prefix "test_", as Adyen's test platform takes them.
     */
    public void submitCard(String brand, String number, String month, String year) {
        if (!paymentMethods().contains("scheme")) throw new IllegalArgumentException("not offered: scheme");
        try {
            service.onSubmit(new JSONObject().put("paymentMethod", new JSONObject().put("type", "scheme").put("brand", brand)
                .put("encryptedCardNumber", "test_" + number).put("encryptedExpiryMonth", "test_" + month)
                .put("encryptedExpiryYear", "test_" + year)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    void onServiceResult(DropInServiceResult result) {
        runOnUiThread(() -> {
            // An action waits for the shopper's step (onAdditionalDetails); the stand-in takes none.
            if (result instanceof DropInServiceResult.Action) return;
            Intent data = new Intent();
            if (result instanceof DropInServiceResult.Finished) {
                data.putExtra(DropInResult.EXTRA_RESULT, ((DropInServiceResult.Finished) result).result);
            } else {
                data.putExtra(DropInResult.EXTRA_ERROR, ((DropInServiceResult.Error) result).errorMessage);
            }
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
