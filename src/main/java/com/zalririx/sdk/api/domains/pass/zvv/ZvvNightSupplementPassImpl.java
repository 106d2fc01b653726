/*
 * Immutable Java value holder for the ZvvNightSupplementPass kind of pass. It has seven final
 * fields matching the Pass properties, one accessor each, and equals, hashCode and toString over
 * all seven in declaration order. The type is stored data rather than a constant, so it holds
 * whatever value was passed in or read, and two passes that differ only in type are unequal. The
 * nested adapter binds the abstract ZvvNightSupplementPass type to this class for Gson.
 */
package com.zalririx.sdk.api.domains.pass.zvv;

import com.zalririx.sdk.api.domains.ImplTypeAdapter;
import com.zalririx.sdk.api.domains.Instant;
import com.zalririx.sdk.api.domains.pass.PassType;
import com.zalririx.sdk.api.domains.user.ClassLevel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The value class behind ZvvNightSupplementPass: each property a field under its JSON name, compared by value.
 */
final class ZvvNightSupplementPassImpl extends ZvvNightSupplementPass {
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
     * Package-private and unchecked: each argument, null included, is stored as given.
     */
    ZvvNightSupplementPassImpl(String id, String tariffId, PassType type, ClassLevel classLevel, Instant validFrom, Instant validTo, Instant issuedAt) {
        this.id = id;
        this.tariffId = tariffId;
        this.type = type;
        this.classLevel = classLevel;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.issuedAt = issuedAt;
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
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Only this concrete class can match; null or another Pass subclass returns false.
        if (!(o instanceof ZvvNightSupplementPassImpl)) {
            return false;
        }
        ZvvNightSupplementPassImpl that = (ZvvNightSupplementPassImpl) o;
        // Objects.equals accepts nulls on both sides, so two passes that both lack an id compare
        // equal on that field.
        return Objects.equals(id, that.id)
            && Objects.equals(tariffId, that.tariffId)
            && Objects.equals(type, that.type)
            && Objects.equals(classLevel, that.classLevel)
            && Objects.equals(validFrom, that.validFrom)
            && Objects.equals(validTo, that.validTo)
            && Objects.equals(issuedAt, that.issuedAt);
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, so equal passes hash alike; each null field counts as
        // 0.
        return Objects.hash(id, tariffId, type, classLevel, validFrom, validTo, issuedAt);
    }

    @Override
    public String toString() {
        // Uses the abstract type's name in the text; null fields print as "null".
        return "ZvvNightSupplementPass{"
            + "id=" + id + ", "
            + "tariffId=" + tariffId + ", "
            + "type=" + type + ", "
            + "classLevel=" + classLevel + ", "
            + "validFrom=" + validFrom + ", "
            + "validTo=" + validTo + ", "
            + "issuedAt=" + issuedAt
            + "}";
    }

    /** Reads and writes the fields above under their JSON names. */
    static final class GsonTypeAdapter extends ImplTypeAdapter<ZvvNightSupplementPass, ZvvNightSupplementPassImpl> {
        GsonTypeAdapter(Gson gson) {
            super(gson, ZvvNightSupplementPassImpl.class);
        }
    }
}
