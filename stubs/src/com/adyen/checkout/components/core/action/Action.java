// Adyen checkout stand-in (billing service SDK, not served by the registry): a further step a payment asks for.
package com.adyen.checkout.components.core.action;

import org.json.JSONObject;

public abstract class Action {
    public interface Serializer {
        Action deserialize(JSONObject json);
    }

    /** Reads an action of any type from its JSON. */
    public static final Serializer SERIALIZER = json -> {
        Action action = new Action() {};
        action.type = json.optString("type", null);
        return action;
    };

    public String type;
}
