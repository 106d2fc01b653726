/*
 * Immutable value holder for a generic pass. The package-private constructor sets nine final
 * fields, there is one accessor per field, and equals, hashCode and toString cover all nine in the
 * same order. Unlike the Kotlin pass classes, which hard-code their type, type here is stored
 * data: it holds whatever value was passed in or read, and it takes part in equality. The nested
 * adapter binds the abstract GenericPass type to this class for Gson. Any new property needs the
 * field, constructor, accessor, equals, hashCode and toString changed together.
 */
package com.zalririx.sdk.api.domains.pass.generic;

import com.zalririx.sdk.api.domains.ImplTypeAdapter;
import com.zalririx.sdk.api.domains.Instant;
import com.zalririx.sdk.api.domains.pass.PassType;
import com.zalririx.sdk.api.domains.user.ClassLevel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The value class behind GenericPass: each property a field under its JSON name, compared by value.
 */
final class GenericPassImpl extends GenericPass {
    /**
     * id is part of equality, so a pass whose id is still null is not equal to an otherwise
     * identical copy that carries an id.
     */
    @SerializedName("id")
    private final String id;

    @SerializedName("tariffId")
    private final String tariffId;

    @SerializedName("type")
    private final PassType type;

    @SerializedName("classLevel")
    private final ClassLevel classLevel;

    @SerializedName("validFrom")
    private final Instant validFrom;

    @SerializedName("validTo")
    private final Instant validTo;

    @SerializedName("issuedAt")
    private final Instant issuedAt;

    /**
     * displayName and metaId are the two fields this class adds beyond the Pass properties; like
     * the others, the constructor stores them unchecked, so they may be null.
     */
    @SerializedName("displayName")
    private final String displayName;

    @SerializedName("metaId")
    private final String metaId;

    GenericPassImpl(String id, String tariffId, PassType type, ClassLevel classLevel, Instant validFrom, Instant validTo, Instant issuedAt, String displayName, String metaId) {
        this.id = id;
        this.tariffId = tariffId;
        this.type = type;
        this.classLevel = classLevel;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.issuedAt = issuedAt;
        this.displayName = displayName;
        this.metaId = metaId;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String tariffId() {
        return tariffId;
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
    public Instant validFrom() {
        return validFrom;
    }

    @Override
    public Instant validTo() {
        return validTo;
    }

    @Override
    public Instant issuedAt() {
        return issuedAt;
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
        // Only GenericPassImpl instances can match; null or any other Pass subclass returns false.
        if (!(o instanceof GenericPassImpl)) {
            return false;
        }
        GenericPassImpl that = (GenericPassImpl) o;
        // Objects.equals makes two nulls match, so for example two passes that both have no
        // validTo are equal on that field.
        return Objects.equals(id, that.id)
            && Objects.equals(tariffId, that.tariffId)
            && Objects.equals(type, that.type)
            && Objects.equals(classLevel, that.classLevel)
            && Objects.equals(validFrom, that.validFrom)
            && Objects.equals(validTo, that.validTo)
            && Objects.equals(issuedAt, that.issuedAt)
            && Objects.equals(displayName, that.displayName)
            && Objects.equals(metaId, that.metaId);
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, so equal passes hash alike; a null field adds 0 to the
        // mix.
        return Objects.hash(id, tariffId, type, classLevel, validFrom, validTo, issuedAt, displayName, metaId);
    }

    @Override
    public String toString() {
        return "GenericPass{"
            + "id=" + id + ", "
            + "tariffId=" + tariffId + ", "
            + "type=" + type + ", "
            + "classLevel=" + classLevel + ", "
            + "validFrom=" + validFrom + ", "
            + "validTo=" + validTo + ", "
            + "issuedAt=" + issuedAt + ", "
            + "displayName=" + displayName + ", "
            + "metaId=" + metaId
            + "}";
    }

    /** Reads and writes the fields above under their JSON names. */
    static final class GsonTypeAdapter extends ImplTypeAdapter<GenericPass, GenericPassImpl> {
        GsonTypeAdapter(Gson gson) {
            super(gson, GenericPassImpl.class);
        }
    }
}
