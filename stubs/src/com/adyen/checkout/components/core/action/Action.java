// Adyen checkout stand-in (billing service SDK, not served by the registry): a further step a payment asks for.
package com.adyen.checkout.components.core.action;

public abstract class Action {
    public String type;
}
