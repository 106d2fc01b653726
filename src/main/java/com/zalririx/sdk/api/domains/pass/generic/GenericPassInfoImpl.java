/*
 * Immutable value holder for the generic kind of pass info. It has five final fields, one accessor
 * each, and equals, hashCode and toString over all five in declaration order. The nested adapter
 * binds the abstract GenericPassInfo type to this class for Gson.
 */
package com.zalririx.sdk.api.domains.pass.generic;

import com.zalririx.sdk.api.domains.ImplTypeAdapter;
import com.zalririx.sdk.api.domains.pass.PassType;
import com.zalririx.sdk.api.domains.user.ClassLevel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The value class behind GenericPassInfo: each property a field under its JSON name, compared by value.
 */
final class GenericPassInfoImpl extends GenericPassInfo {
    @SerializedName("type")
    private final PassType type;

    @SerializedName("classLevel")
    private final ClassLevel classLevel;

    @SerializedName("tariffId")
    private final String tariffId;

    @SerializedName("displayName")
    private final String displayName;

    @SerializedName("metaId")
    private final String metaId;

    /**
     * Package-private and unchecked, so each argument is stored as given, including null.
     */
    GenericPassInfoImpl(PassType type, ClassLevel classLevel, String tariffId, String displayName, String metaId) {
        this.type = type;
        this.classLevel = classLevel;
        this.tariffId = tariffId;
        this.displayName = displayName;
        this.metaId = metaId;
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
    public String displayName() {
        return displayName;
    }

    @Override
    public String metaId() {
        return metaId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Only this concrete class can match; null or another PassInfo subclass returns false.
        if (!(o instanceof GenericPassInfoImpl)) {
            return false;
        }
        GenericPassInfoImpl that = (GenericPassInfoImpl) o;
        // Objects.equals makes two null fields match, so for example two infos that both have no
        // classLevel are equal on that field.
        return Objects.equals(type, that.type)
            && Objects.equals(classLevel, that.classLevel)
            && Objects.equals(tariffId, that.tariffId)
            && Objects.equals(displayName, that.displayName)
            && Objects.equals(metaId, that.metaId);
    }

    @Override
    public int hashCode() {
        // Stays in step with equals over the same five fields; Objects.hash counts a null as 0.
        return Objects.hash(type, classLevel, tariffId, displayName, metaId);
    }

    @Override
    public String toString() {
        // The text uses the abstract type's name, not GenericPassInfoImpl, and string
        // concatenation prints null fields as "null".
        return "GenericPassInfo{"
            + "type=" + type + ", "
            + "classLevel=" + classLevel + ", "
            + "tariffId=" + tariffId + ", "
            + "displayName=" + displayName + ", "
            + "metaId=" + metaId
            + "}";
    }

    /** Reads and writes the fields above under their JSON names. */
    static final class GsonTypeAdapter extends ImplTypeAdapter<GenericPassInfo, GenericPassInfoImpl> {
        GsonTypeAdapter(Gson gson) {
            super(gson, GenericPassInfoImpl.class);
        }
    }
}
