/*
 * Holds one pass record (its type, class level, tariff id and tariff name) that Gson reads and
 * writes under the JSON keys given on each field. The accessors return the fields unchanged.
 * equals, hashCode and toString all work from the same four fields, so instances with equal values
 * behave as one key in sets and maps. The nested adapter binds the abstract type to this concrete
 * class through the generic ImplTypeAdapter.
 */
package com.zalririx.sdk.api.domains.pass.zvv;

import com.zalririx.sdk.api.domains.ImplTypeAdapter;
import com.zalririx.sdk.api.domains.pass.PassType;
import com.zalririx.sdk.api.domains.user.ClassLevel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The value class behind ZvvNightSupplementPassInfo: each property a field under its JSON name, compared by value.
 */
final class ZvvNightSupplementPassInfoImpl extends ZvvNightSupplementPassInfo {
    /**
     * The JSON key is fixed here, so renaming the Java field leaves the wire name "type"
     * unchanged.
     */
    @SerializedName("type")
    private final PassType type;

    @SerializedName("classLevel")
    private final ClassLevel classLevel;

    @SerializedName("tariffId")
    private final String tariffId;

    @SerializedName("tariffName")
    private final String tariffName;

    ZvvNightSupplementPassInfoImpl(PassType type, ClassLevel classLevel, String tariffId, String tariffName) {
        this.type = type;
        this.classLevel = classLevel;
        this.tariffId = tariffId;
        this.tariffName = tariffName;
    }

    @Override
    public PassType type() {
        return type;
    }

    @Override
    public ClassLevel classLevel() {
        return classLevel;
    }

    @Override
    public String tariffId() {
        return tariffId;
    }

    @Override
    public String tariffName() {
        return tariffName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The check is against this concrete class, so any other subclass of the abstract type
        // compares unequal even with the same values.
        if (!(o instanceof ZvvNightSupplementPassInfoImpl)) {
            return false;
        }
        ZvvNightSupplementPassInfoImpl that = (ZvvNightSupplementPassInfoImpl) o;
        return Objects.equals(type, that.type)
            && Objects.equals(classLevel, that.classLevel)
            && Objects.equals(tariffId, that.tariffId)
            && Objects.equals(tariffName, that.tariffName);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal objects get equal codes; a null
        // field counts as 0.
        return Objects.hash(type, classLevel, tariffId, tariffName);
    }

    @Override
    public String toString() {
        // Prints the abstract type's name rather than this class's name, and a null field shows as
        // "null".
        return "ZvvNightSupplementPassInfo{"
            + "type=" + type + ", "
            + "classLevel=" + classLevel + ", "
            + "tariffId=" + tariffId + ", "
            + "tariffName=" + tariffName
            + "}";
    }

    /** Reads and writes the fields above under their JSON names. */
    static final class GsonTypeAdapter extends ImplTypeAdapter<ZvvNightSupplementPassInfo, ZvvNightSupplementPassInfoImpl> {
        GsonTypeAdapter(Gson gson) {
            super(gson, ZvvNightSupplementPassInfoImpl.class);
        }
    }
}
