/*
 * Gson-mapped lab experiment with an id, start and end instants, a raw app domain string, a
 * support back office and an information URL; appDomain2 turns the raw string into an AppDomain.
 */
package com.zalririx.sdk.api.domains.lab;

import com.zalririx.sdk.api.domains.Instant;
import com.zalririx.sdk.internal.domains.AppDomain;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

public abstract class FtqLabExperiment {

    @SerializedName("id")
    public abstract String id();

    @SerializedName("startsAt")
    public abstract Instant startsAt();

    @SerializedName("endsAt")
    public abstract Instant endsAt();

    /**
     *
     * @deprecated prefer {@link #appDomain2()}
     */
    @SerializedName("appDomain")
    @Deprecated
    public abstract String appDomain();

    @SerializedName("supportBackOffice")
    public abstract SupportBackOffice supportBackOffice();

    @SerializedName("informationUrl")
    public abstract String informationUrl();

    public static TypeAdapter<FtqLabExperiment> typeAdapter(Gson gson) {
        return new FtqLabExperimentImpl.GsonTypeAdapter(gson);
    }

    /**
     * Not mapped from JSON; on every call it converts the raw appDomain() string through
     * AppDomain.Companion.of.
     */
    public AppDomain appDomain2() {
        return AppDomain.Companion.of(appDomain());
    }
}
