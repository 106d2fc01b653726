/*
 * Gson-mapped feature whose geometry is a Polygon; it declares the constant type name "Feature"
 * and hands JSON mapping to FeatureImpl's Gson adapter.
 */
package com.zalririx.sdk.api.domains;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

public abstract class Feature {

    @SerializedName("type")
    public static final String type = "Feature";

    @SerializedName("geometry")
    public abstract Polygon geometry();

    public static TypeAdapter<Feature> typeAdapter(final Gson gson) {
        return new FeatureImpl.GsonTypeAdapter(gson);
    }
}
