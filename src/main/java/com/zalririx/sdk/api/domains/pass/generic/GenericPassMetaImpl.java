/*
 * Immutable value holder for the generic kind of pass meta. It has six final fields, one accessor
 * each, and equals, hashCode and toString over all six. The three flags are boxed Booleans, so
 * each has three states: true, false or null. Callers must check for null before unboxing a flag,
 * since unboxing null throws. The nested adapter binds the abstract GenericPassMeta type to this
 * class for Gson.
 */
package com.zalririx.sdk.api.domains.pass.generic;

import com.zalririx.sdk.api.domains.ImplTypeAdapter;
import com.zalririx.sdk.api.domains.pass.PassType;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The value class behind GenericPassMeta: each property a field under its JSON name, compared by value.
 */
final class GenericPassMetaImpl extends GenericPassMeta {
    @SerializedName("type")
    private final PassType type;

    @SerializedName("id")
    private final String id;

    @SerializedName("displayName")
    private final String displayName;

    /**
     * Boxed, so null is kept apart from false rather than collapsing into it.
     */
    @SerializedName("hasFirstClass")
    private final Boolean hasFirstClass;

    @SerializedName("hasSecondClass")
    private final Boolean hasSecondClass;

    @SerializedName("hasValidTo")
    private final Boolean hasValidTo;

    /**
     * Stores each argument as given; no flag is defaulted.
     */
    GenericPassMetaImpl(PassType type, String id, String displayName, Boolean hasFirstClass, Boolean hasSecondClass, Boolean hasValidTo) {
        this.type = type;
        this.id = id;
        this.displayName = displayName;
        this.hasFirstClass = hasFirstClass;
        this.hasSecondClass = hasSecondClass;
        this.hasValidTo = hasValidTo;
    }

    @Override
    public PassType type() {
        return type;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String displayName() {
        return displayName;
    }

    @Override
    public Boolean hasFirstClass() {
        return hasFirstClass;
    }

    @Override
    public Boolean hasSecondClass() {
        return hasSecondClass;
    }

    @Override
    public Boolean hasValidTo() {
        return hasValidTo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Only this concrete class can match; null returns false here.
        if (!(o instanceof GenericPassMetaImpl)) {
            return false;
        }
        GenericPassMetaImpl that = (GenericPassMetaImpl) o;
        // Objects.equals tells null apart from false, so a meta with hasValidTo null does not
        // equal one with Boolean.FALSE.
        return Objects.equals(type, that.type)
            && Objects.equals(id, that.id)
            && Objects.equals(displayName, that.displayName)
            && Objects.equals(hasFirstClass, that.hasFirstClass)
            && Objects.equals(hasSecondClass, that.hasSecondClass)
            && Objects.equals(hasValidTo, that.hasValidTo);
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, while Objects.hash uses 0 for
        // null, so the three flag states each contribute a different value.
        return Objects.hash(type, id, displayName, hasFirstClass, hasSecondClass, hasValidTo);
    }

    @Override
    public String toString() {
        return "GenericPassMeta{"
            + "type=" + type + ", "
            + "id=" + id + ", "
            + "displayName=" + displayName + ", "
            + "hasFirstClass=" + hasFirstClass + ", "
            + "hasSecondClass=" + hasSecondClass + ", "
            + "hasValidTo=" + hasValidTo
            + "}";
    }

    /** Reads and writes the fields above under their JSON names. */
    static final class GsonTypeAdapter extends ImplTypeAdapter<GenericPassMeta, GenericPassMetaImpl> {
        GsonTypeAdapter(Gson gson) {
            super(gson, GenericPassMetaImpl.class);
        }
    }
}
