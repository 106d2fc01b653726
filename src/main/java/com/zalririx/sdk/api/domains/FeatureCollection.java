/*
 * Gson-mapped list of Feature values from the "features" key, with its adapter supplied by
 * FeatureCollectionImpl.
 */
package com.zalririx.sdk.api.domains;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

public abstract class FeatureCollection {

    @SerializedName("features")
    public abstract List<Feature> features();

    /**
     * Returns false both for a null list and for an empty one, so callers need no separate null
     * check.
     */
    public boolean hasFeatures() {
        return features() != null && !features().isEmpty();
    }

    public static TypeAdapter<FeatureCollection> typeAdapter(final Gson gson) {
        return new FeatureCollectionImpl.GsonTypeAdapter(gson);
    }
}
