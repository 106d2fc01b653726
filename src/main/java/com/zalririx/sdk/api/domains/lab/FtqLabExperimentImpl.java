/*
 * Immutable value holder for one lab experiment record. The constructor sets six final fields,
 * each accessor returns its field, and equals, hashCode and toString all walk the same six fields
 * in the same order. The nested adapter ties Gson handling of the abstract FtqLabExperiment type
 * to this concrete class. @SerializedName fixes each JSON member name, so renaming a Java field
 * leaves the wire format alone. Adding a property means changing the field, constructor, accessor,
 * equals, hashCode and toString together, or equal objects could hash differently.
 */
package com.zalririx.sdk.api.domains.lab;

import com.zalririx.sdk.api.domains.ImplTypeAdapter;
import com.zalririx.sdk.api.domains.Instant;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The value class behind FtqLabExperiment: each property a field under its JSON name, compared by value.
 */
final class FtqLabExperimentImpl extends FtqLabExperiment {
    @SerializedName("id")
    private final String id;

    @SerializedName("startsAt")
    private final Instant startsAt;

    @SerializedName("endsAt")
    private final Instant endsAt;

    @SerializedName("appDomain")
    private final String appDomain;

    @SerializedName("supportBackOffice")
    private final SupportBackOffice supportBackOffice;

    @SerializedName("informationUrl")
    private final String informationUrl;

    /**
     * Package-private, so only code in this package can call it; no argument is checked, so any
     * field may hold null.
     */
    FtqLabExperimentImpl(String id, Instant startsAt, Instant endsAt, String appDomain, SupportBackOffice supportBackOffice, String informationUrl) {
        this.id = id;
        this.startsAt = startsAt;
        this.endsAt = endsAt;
        this.appDomain = appDomain;
        this.supportBackOffice = supportBackOffice;
        this.informationUrl = informationUrl;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public Instant startsAt() {
        return startsAt;
    }

    @Override
    public Instant endsAt() {
        return endsAt;
    }

    @Override
    public String appDomain() {
        return appDomain;
    }

    @Override
    public SupportBackOffice supportBackOffice() {
        return supportBackOffice;
    }

    @Override
    public String informationUrl() {
        return informationUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The instanceof test admits only this concrete class, so another FtqLabExperiment
        // subclass with the same values never equals this one; a null argument also returns false
        // here.
        if (!(o instanceof FtqLabExperimentImpl)) {
            return false;
        }
        FtqLabExperimentImpl that = (FtqLabExperimentImpl) o;
        // Objects.equals treats two nulls as equal, so two experiments that both lack an
        // informationUrl still match on that field.
        return Objects.equals(id, that.id)
            && Objects.equals(startsAt, that.startsAt)
            && Objects.equals(endsAt, that.endsAt)
            && Objects.equals(appDomain, that.appDomain)
            && Objects.equals(supportBackOffice, that.supportBackOffice)
            && Objects.equals(informationUrl, that.informationUrl);
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals; Objects.hash maps a null field to 0 before mixing.
        return Objects.hash(id, startsAt, endsAt, appDomain, supportBackOffice, informationUrl);
    }

    @Override
    public String toString() {
        // The text uses the abstract type's name, and string concatenation prints null fields as
        // "null".
        return "FtqLabExperiment{"
            + "id=" + id + ", "
            + "startsAt=" + startsAt + ", "
            + "endsAt=" + endsAt + ", "
            + "appDomain=" + appDomain + ", "
            + "supportBackOffice=" + supportBackOffice + ", "
            + "informationUrl=" + informationUrl
            + "}";
    }

    /** Reads and writes the fields above under their JSON names. */
    static final class GsonTypeAdapter extends ImplTypeAdapter<FtqLabExperiment, FtqLabExperimentImpl> {
        GsonTypeAdapter(Gson gson) {
            super(gson, FtqLabExperimentImpl.class);
        }
    }
}
