/*
 * Generic pass that adds a display name and a meta id to the Pass fields. Both factories build a
 * GenericPassImpl with PassType.GENERIC fixed, and accept sends visitors to their GenericPass
 * overload.
 */
package com.zalririx.sdk.api.domains.pass.generic;

import com.zalririx.sdk.api.domains.Instant;
import com.zalririx.sdk.api.domains.pass.Pass;
import com.zalririx.sdk.api.domains.pass.PassType;
import com.zalririx.sdk.api.domains.pass.tariff.TariffId;
import com.zalririx.sdk.api.domains.user.ClassLevel;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public abstract class GenericPass extends Pass {

    /**
     * Builds a pass that has no id and no issue time yet, by passing null for both to ofInternal.
     */
    public static GenericPass create(
        TariffId tariffId,
        ClassLevel classLevel,
        Instant validFrom,
        Instant validTo,
        String metaId,
        String displayName
    ) {
        return ofInternal(
            null,
            tariffId,
            classLevel,
            validFrom,
            validTo,
            metaId,
            displayName,
            null
        );
    }

    /**
     * tariffId is unwrapped with value(), so a null tariffId throws NullPointerException. The
     * constructor takes issuedAt before displayName and metaId, not in this parameter order.
     */
    public static GenericPass ofInternal(
        String id,
        TariffId tariffId,
        ClassLevel classLevel,
        Instant validFrom,
        Instant validTo,
        String metaId,
        String displayName,
        Instant issuedAt
    ) {
        return new GenericPassImpl(
            id,
            tariffId.value(),
            PassType.GENERIC,
            classLevel,
            validFrom,
            validTo,
            issuedAt,
            displayName,
            metaId
        );
    }

    public abstract String displayName();

    public abstract String metaId();

    public static TypeAdapter<GenericPass> typeAdapter(Gson gson) {
        return new GenericPassImpl.GsonTypeAdapter(gson);
    }

    @Override
    public <R> R accept(Visitor<R> visitor) {
        return visitor.visit(this);
    }
}
