package com.zalririx.sdk.api.domains;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The value class behind Feature: each property a field under its JSON name, compared by value.
 */
final class FeatureImpl extends Feature {
    @SerializedName("geometry")
    private final Polygon geometry;

    FeatureImpl(Polygon geometry) {
        this.geometry = geometry;
    }

    @Override
    public Polygon geometry() {
        return geometry;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FeatureImpl)) {
            return false;
        }
        FeatureImpl that = (FeatureImpl) o;
        return Objects.equals(geometry, that.geometry);
    }

    @Override
    public int hashCode() {
        return Objects.hash(geometry);
    }

    @Override
    public String toString() {
        return "Feature{"
            + "geometry=" + geometry
            + "}";
    }

    /** Reads and writes the fields above under their JSON names. */
    static final class GsonTypeAdapter extends ImplTypeAdapter<Feature, FeatureImpl> {
        GsonTypeAdapter(Gson gson) {
            super(gson, FeatureImpl.class);
        }
    }
}
