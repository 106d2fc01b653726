/*
 * Immutable two-field value holder for a support back office record. The constructor sets type and
 * dispatchKey, the accessors return them, and equals, hashCode and toString are built over exactly
 * those two fields. The nested adapter binds the abstract ZendeskSupportBackOffice type to this
 * class for Gson.
 */
package com.zalririx.sdk.api.domains.lab;

import com.zalririx.sdk.api.domains.ImplTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The value class behind ZendeskSupportBackOffice: each property a field under its JSON name, compared by value.
 */
final class ZendeskSupportBackOfficeImpl extends ZendeskSupportBackOffice {
    @SerializedName("type")
    private final Type type;

    @SerializedName("dispatchKey")
    private final String dispatchKey;

    ZendeskSupportBackOfficeImpl(Type type, String dispatchKey) {
        this.type = type;
        this.dispatchKey = dispatchKey;
    }

    @Override
    public Type type() {
        return type;
    }

    @Override
    public String dispatchKey() {
        return dispatchKey;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Only this concrete class can match, and a null argument returns false here.
        if (!(o instanceof ZendeskSupportBackOfficeImpl)) {
            return false;
        }
        ZendeskSupportBackOfficeImpl that = (ZendeskSupportBackOfficeImpl) o;
        return Objects.equals(type, that.type)
            && Objects.equals(dispatchKey, that.dispatchKey);
    }

    @Override
    public int hashCode() {
        // With both fields null, Objects.hash gives 31 * (31 * 1 + 0) + 0 = 961, the same as for
        // any other instance with both fields null.
        return Objects.hash(type, dispatchKey);
    }

    @Override
    public String toString() {
        return "ZendeskSupportBackOffice{"
            + "type=" + type + ", "
            + "dispatchKey=" + dispatchKey
            + "}";
    }

    /** Reads and writes the fields above under their JSON names. */
    static final class GsonTypeAdapter extends ImplTypeAdapter<ZendeskSupportBackOffice, ZendeskSupportBackOfficeImpl> {
        GsonTypeAdapter(Gson gson) {
            super(gson, ZendeskSupportBackOfficeImpl.class);
        }
    }
}
