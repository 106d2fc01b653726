/*
 * Base for support back offices; the "type" property names the kind, and the only enum constant
 * maps from the JSON string "zendesk".
 */
package com.zalririx.sdk.api.domains.lab;

import com.google.gson.annotations.SerializedName;

public abstract class SupportBackOffice {

    public enum Type {
        @SerializedName("zendesk")
        ZENDESK
    }

    @SerializedName("type")
    public abstract Type type();

}
