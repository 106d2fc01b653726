package com.zalririx.sdk.api.domains;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The value class behind FeatureCollection: each property a field under its JSON name, compared by value.
 */
final class FeatureCollectionImpl extends FeatureCollection {
    @SerializedName("features")
    private final List<Feature> features;

    FeatureCollectionImpl(List<Feature> features) {
        this.features = features;
    }

    @Override
    public List<Feature> features() {
        return features;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FeatureCollectionImpl)) {
            return false;
        }
        FeatureCollectionImpl that = (FeatureCollectionImpl) o;
        return Objects.equals(features, that.features);
    }

    @Override
    public int hashCode() {
        return Objects.hash(features);
    }

    @Override
    public String toString() {
        return "FeatureCollection{"
            + "features=" + features
            + "}";
    }

    /** Reads and writes the fields above under their JSON names. */
    static final class GsonTypeAdapter extends ImplTypeAdapter<FeatureCollection, FeatureCollectionImpl> {
        GsonTypeAdapter(Gson gson) {
            super(gson, FeatureCollectionImpl.class);
        }
    }
}
