package com.zalririx.sdk.api.domains;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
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
    static final class GsonTypeAdapter extends TypeAdapter<FeatureCollection> {
        private final TypeAdapter<FeatureCollectionImpl> delegate;

        GsonTypeAdapter(Gson gson) {
            this.delegate = gson.getAdapter(FeatureCollectionImpl.class);
        }

        @Override
        public void write(JsonWriter out, FeatureCollection value) throws IOException {
            delegate.write(out, (FeatureCollectionImpl) value);
        }

        @Override
        public FeatureCollection read(JsonReader in) throws IOException {
            return delegate.read(in);
        }
    }
}
