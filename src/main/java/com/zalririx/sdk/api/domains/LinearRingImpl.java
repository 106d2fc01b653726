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
 * The value class behind LinearRing: each property a field under its JSON name, compared by value.
 */
final class LinearRingImpl extends LinearRing {
    @SerializedName("coordinates")
    private final List<List<Double>> coordinates;

    LinearRingImpl(List<List<Double>> coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public List<List<Double>> coordinates() {
        return coordinates;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LinearRingImpl)) {
            return false;
        }
        LinearRingImpl that = (LinearRingImpl) o;
        return Objects.equals(coordinates, that.coordinates);
    }

    @Override
    public int hashCode() {
        return Objects.hash(coordinates);
    }

    @Override
    public String toString() {
        return "LinearRing{"
            + "coordinates=" + coordinates
            + "}";
    }

    /** Reads and writes the fields above under their JSON names. */
    static final class GsonTypeAdapter extends TypeAdapter<LinearRing> {
        private final TypeAdapter<LinearRingImpl> delegate;

        GsonTypeAdapter(Gson gson) {
            this.delegate = gson.getAdapter(LinearRingImpl.class);
        }

        @Override
        public void write(JsonWriter out, LinearRing value) throws IOException {
            delegate.write(out, (LinearRingImpl) value);
        }

        @Override
        public LinearRing read(JsonReader in) throws IOException {
            return delegate.read(in);
        }
    }
}
