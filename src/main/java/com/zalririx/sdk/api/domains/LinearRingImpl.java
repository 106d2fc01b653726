package com.zalririx.sdk.api.domains;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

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
    static final class GsonTypeAdapter extends ImplTypeAdapter<LinearRing, LinearRingImpl> {
        GsonTypeAdapter(Gson gson) {
            super(gson, LinearRingImpl.class);
        }
    }
}
