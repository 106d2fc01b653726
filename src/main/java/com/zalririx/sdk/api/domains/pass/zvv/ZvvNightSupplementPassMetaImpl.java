/*
 * Holds pass metadata that has only a pass type, read and written by Gson under the key "type".
 * equals, hashCode and toString all use that one field, and the nested adapter binds the abstract
 * type to this class through ImplTypeAdapter.
 */
package com.zalririx.sdk.api.domains.pass.zvv;

import com.zalririx.sdk.api.domains.ImplTypeAdapter;
import com.zalririx.sdk.api.domains.pass.PassType;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The value class behind ZvvNightSupplementPassMeta: each property a field under its JSON name, compared by value.
 */
final class ZvvNightSupplementPassMetaImpl extends ZvvNightSupplementPassMeta {
    @SerializedName("type")
    private final PassType type;

    ZvvNightSupplementPassMetaImpl(PassType type) {
        this.type = type;
    }

    @Override
    public PassType type() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Tests for this concrete class, not the abstract type, so another subclass is never equal
        // to this one.
        if (!(o instanceof ZvvNightSupplementPassMetaImpl)) {
            return false;
        }
        ZvvNightSupplementPassMetaImpl that = (ZvvNightSupplementPassMetaImpl) o;
        return Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        // Hashes the single field equals compares; a null type hashes to a fixed value.
        return Objects.hash(type);
    }

    @Override
    public String toString() {
        return "ZvvNightSupplementPassMeta{"
            + "type=" + type
            + "}";
    }

    /** Reads and writes the fields above under their JSON names. */
    static final class GsonTypeAdapter extends ImplTypeAdapter<ZvvNightSupplementPassMeta, ZvvNightSupplementPassMetaImpl> {
        GsonTypeAdapter(Gson gson) {
            super(gson, ZvvNightSupplementPassMetaImpl.class);
        }
    }
}
