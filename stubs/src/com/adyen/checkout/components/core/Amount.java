// Adyen checkout stand-in (billing service SDK, not served by the registry): an amount in minor units.
package com.adyen.checkout.components.core;

public final class Amount {
    public String currency;
    public long value;
}
