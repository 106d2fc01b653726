/*
 * Holds a list of Double lists as coordinates, mapped to and from JSON by LinearRingImpl's Gson
 * adapter.
 */
package com.zalririx.sdk.api.domains;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public abstract class LinearRing {

    public abstract List<List<Double>> coordinates();

    public static TypeAdapter<LinearRing> typeAdapter(final Gson gson) {
        return new LinearRingImpl.GsonTypeAdapter(gson);
    }

}
