// Adyen drop-in stand-in (billing service SDK, not served by the registry): opens the drop-in screen with the methods
// the backend offers and the app's service, and hands its answer to the app's callback.
package com.adyen.checkout.dropin;

import android.content.Context;
import android.content.Intent;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.adyen.checkout.components.core.PaymentMethodsApiResponse;
import java.util.ArrayList;

public final class DropIn {
    private DropIn() {}

    public static ActivityResultLauncher<Intent> registerForDropInResult(ActivityResultCaller caller, DropInCallback callback) {
        return caller.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> callback.onDropInResult(DropInResult.of(result.getResultCode(), result.getData())));
    }

    public static void startPayment(Context context, ActivityResultLauncher<Intent> launcher, PaymentMethodsApiResponse response,
                                    DropInConfiguration configuration, Class<? extends DropInService> serviceClass) {
        launcher.launch(new Intent(context, DropInActivity.class)
            .putStringArrayListExtra(DropInActivity.EXTRA_METHODS, new ArrayList<>(response.paymentMethods))
            .putExtra(DropInActivity.EXTRA_SERVICE, serviceClass.getName()));
    }
}
