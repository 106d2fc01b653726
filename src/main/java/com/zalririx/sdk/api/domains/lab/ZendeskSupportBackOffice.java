/*
 * Zendesk back office that adds a dispatchKey string to the inherited type, mapped by
 * ZendeskSupportBackOfficeImpl's Gson adapter.
 */
package com.zalririx.sdk.api.domains.lab;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

public abstract class ZendeskSupportBackOffice extends SupportBackOffice {

    @SerializedName("dispatchKey")
    public abstract String dispatchKey();

    public static TypeAdapter<ZendeskSupportBackOffice> typeAdapter(Gson gson) {
        return new ZendeskSupportBackOfficeImpl.GsonTypeAdapter(gson);
    }
}
