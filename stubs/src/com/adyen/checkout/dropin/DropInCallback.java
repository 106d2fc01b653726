// Adyen drop-in stand-in (billing service SDK, not served by the registry): where the drop-in's result is handed.
package com.adyen.checkout.dropin;

public interface DropInCallback {
    void onDropInResult(DropInResult result);
}
