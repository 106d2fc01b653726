/*
 * Metadata describing a generic pass kind: its id, display name and three flags for first class,
 * second class and an end date, with the type fixed to GENERIC.
 */
package com.zalririx.sdk.api.domains.pass.generic;

import com.zalririx.sdk.api.domains.pass.PassMeta;
import com.zalririx.sdk.api.domains.pass.PassType;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

public abstract class GenericPassMeta extends PassMeta {
    /**
     * The flags are boxed Booleans, so null can stand for a value absent from the JSON, kept apart
     * from an explicit false.
     */
    public static GenericPassMeta create(
        String id,
        String displayName,
        Boolean hasFirstClass,
        Boolean hasSecondClass,
        Boolean hasValidTo
    ) {
        return new GenericPassMetaImpl(
            PassType.GENERIC,
            id,
            displayName,
            hasFirstClass,
            hasSecondClass,
            hasValidTo
        );
    }

    @SerializedName("id")
    public abstract String id();

    @SerializedName("displayName")
    public abstract String displayName();

    @SerializedName("hasFirstClass")
    public abstract Boolean hasFirstClass();

    @SerializedName("hasSecondClass")
    public abstract Boolean hasSecondClass();

    @SerializedName("hasValidTo")
    public abstract Boolean hasValidTo();

    public static TypeAdapter<GenericPassMeta> typeAdapter(Gson gson) {
        return new GenericPassMetaImpl.GsonTypeAdapter(gson);
    }
}
