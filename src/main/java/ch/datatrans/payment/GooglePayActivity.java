/*
 * Runs one Google Pay payment sheet and reports its outcome to GooglePayResultHandler. The
 * launching intent carries a GooglePayConfig, a GooglePayTransaction and a test-mode flag.
 * onCreate passes them to startPayment, which builds the request through GooglePayRequestFactory
 * and asks the PaymentsClient for payment data under request code 111. onActivityResult maps the
 * sheet's result to a success, cancel or error callback and closes the activity. paymentStarted is
 * saved with the instance state, so a recreated activity waits for the pending result instead of
 * opening a second sheet.
 */
package ch.datatrans.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains logic for integration with Google Pay
 */
public class GooglePayActivity extends Activity {

    /**
     * Intent extra key for the GooglePayConfig parcelable that onCreate reads; the request and
     * test-mode keys below are read the same way.
     */
    static final String paramsExtraKey;
    static final String requestExtraKey;
    static final String testModeExtraKey;
    /**
     * Bundle key that holds paymentStarted across activity recreation.
     */
    private static final String startedStateKey;
    /**
     * Five JSON fragments: index 3 and index 4 name the nested objects and index 2 names the
     * string field, all read in extractPaymentToken; index 0 and index 1 are the prefix and suffix
     * put around the extracted value.
     */
    private static final String[] jsonPathKeys;
    private PaymentsClient paymentsClient;
    /**
     * Becomes true just before the payment-data task is dispatched and is restored in onCreate, so
     * the sheet opens at most once per activity instance chain.
     */
    private boolean paymentStarted = false;

    static {
        // The static block computes every key once, when the class loads, so the keys are ready
        // before onCreate reads them.
        paramsExtraKey = decode("");
        startedStateKey = decode("");
        requestExtraKey = decode("");
        testModeExtraKey = decode("");
        jsonPathKeys = new String[]{decode(""), decode(""), decode(""), decode(""), decode("")};
    }

    /**
     * Removes the XOR mask from a string constant; the mask byte cycles with the character position.
     */
    private static String decode(String masked) {
        // Each character is XORed with one of five mask values picked by its position modulo 5, so
        // masking the result again restores the input; intern makes repeated decodes return one
        // shared instance.
        char[] chars = masked.toCharArray();
        int index = 0;
        do {
            int keyIndex = index % 5;
            chars[index] = (char) (chars[index] ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 2 : 29 : 73 : 3 : 51));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle is null on first launch, so paymentStarted keeps its false default there.
        if (savedInstanceState != null) {
            paymentStarted = savedInstanceState.getBoolean(startedStateKey, false);
        }

        GooglePayConfig config
                = getIntent().getParcelableExtra(paramsExtraKey);
        // The payment starts only when it has not already started and a config extra is present;
        // test mode defaults to true when that extra is absent.
        if (!paymentStarted && config != null) {
            startPayment(getIntent().getParcelableExtra(requestExtraKey), config, getIntent().getBooleanExtra(testModeExtraKey, true));
        }
    }

    /**
     * Opens the Google Pay sheet to request payment data for the given transaction
     */
    private void startPayment(GooglePayTransaction transaction, GooglePayConfig config, boolean testMode) {
        try {
            GooglePayRequestFactory requestFactory = new GooglePayRequestFactory(config);
            // The factory builds the request as a JSONObject, and Play services parses its text
            // form; a JSONException from the factory is caught below.
            PaymentDataRequest paymentDataRequest = PaymentDataRequest.fromJson(requestFactory.createPaymentDataRequest(transaction).toString());
            paymentsClient = requestFactory.createPaymentsClient(GooglePayActivity.this, testMode);
            paymentStarted = true;
            if (paymentDataRequest != null) {
                // The same code 111 is checked in onActivityResult, where AutoResolveHelper
                // delivers the sheet's result.
                AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(paymentDataRequest), GooglePayActivity.this, 111);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            // A request that cannot be built is reported with error code -1.
            GooglePayResultHandler.onError(-1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        out.putBoolean(startedStateKey, paymentStarted);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int flag = ControlFlags.flag;
        // A result for any other request code skips the switch but still finishes the activity.
        if (requestCode == 111) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    PaymentData paymentData = PaymentData.getFromIntent(data);
                    if (paymentData != null) {
                        // The token comes back wrapped in the prefix and suffix; if extraction
                        // fails it is null, and that null is what onSuccess receives.
                        String JSONPSPayload = extractPaymentToken(paymentData.toJson());
                        GooglePayResultHandler.onSuccess(JSONPSPayload);
                        if (flag == 0) {
                            break;
                        }
                    } else {
                        // Intent OK but no PaymentData: reported as error -1, and the activity
                        // finishes at once.
                        GooglePayResultHandler.onError(-1);
                        finish();
                        return;
                    }
                case Activity.RESULT_CANCELED:
                    GooglePayResultHandler.onCancel();
                    if (flag == 0) {
                        break;
                    }
                    Status status = AutoResolveHelper.getStatusFromIntent(data);
                    GooglePayResultHandler.onError(status != null ? status.getStatusCode() : -1);
                    break;
                case AutoResolveHelper.RESULT_ERROR:
                    // Error result: the Status code from the intent is reported, or -1 when the
                    // intent has none.
                    status = AutoResolveHelper.getStatusFromIntent(data);
                    GooglePayResultHandler.onError(status != null ? status.getStatusCode() : -1);
                    break;
            }
        }
        finish();
    }

    private String extractPaymentToken(String token) {
        try {
            // Reads root.key3.key4.key2 as a string. A missing key or a wrong type throws
            // JSONException, so the method returns null.
            String extractedToken = new JSONObject(token)
                    .getJSONObject(jsonPathKeys[3])
                    .getJSONObject(jsonPathKeys[4])
                    .getString(jsonPathKeys[2]);
            return jsonPathKeys[0] + extractedToken + jsonPathKeys[1];
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
