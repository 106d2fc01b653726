// Adyen checkout stand-in (billing service SDK, not served by the registry): the payment methods the backend offers,
// read from its JSON answer (the type of each entry of "paymentMethods").
package com.adyen.checkout.components.core;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentMethodsApiResponse {
    public interface Serializer {
        PaymentMethodsApiResponse deserialize(JSONObject json) throws JSONException;
    }

    public static final Serializer SERIALIZER = json -> {
        PaymentMethodsApiResponse response = new PaymentMethodsApiResponse();
        JSONArray methods = json.optJSONArray("paymentMethods");
        for (int i = 0; methods != null && i < methods.length(); i++) {
            response.paymentMethods.add(methods.getJSONObject(i).getString("type"));
        }
        return response;
    };

    public List<String> paymentMethods = new ArrayList<>();
    public List<String> storedPaymentMethods = new ArrayList<>();
}
