/*
 * Pass info for a generic pass: adds displayName and metaId to PassInfo, with its type fixed to
 * GENERIC.
 */
package com.zalririx.sdk.api.domains.pass.generic;

import com.zalririx.sdk.api.domains.pass.PassInfo;
import com.zalririx.sdk.api.domains.pass.PassType;
import com.zalririx.sdk.api.domains.pass.tariff.TariffId;
import com.zalririx.sdk.api.domains.user.ClassLevel;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

public abstract class GenericPassInfo extends PassInfo {

    /**
     * Unwraps tariffId, which must not be null, and reorders the arguments to the constructor's
     * order: type, class level, tariff value, display name, meta id.
     */
    public static GenericPassInfo create(TariffId tariffId, ClassLevel classLevel, String displayName, String metaId) {
        return new GenericPassInfoImpl(PassType.GENERIC, classLevel, tariffId.value(), displayName, metaId);
    }

    @SerializedName("displayName")
    public abstract String displayName();

    @SerializedName("metaId")
    public abstract String metaId();

    public static TypeAdapter<GenericPassInfo> typeAdapter(Gson gson) {
        return new GenericPassInfoImpl.GsonTypeAdapter(gson);
    }
}
