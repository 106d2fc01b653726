/*
 * Builds night supplement pass payloads: both factories go through the
 * ZvvNightSupplementPassRestImpl constructor with the pass type fixed to ZVV_NIGHT_SUPPLEMENT, and
 * typeAdapter exposes that class's Gson adapter for registration.
 */
package com.zalririx.sdk.internal.adapters.json.pass;

import com.zalririx.sdk.api.domains.Instant;
import com.zalririx.sdk.api.domains.pass.PassType;
import com.zalririx.sdk.api.domains.pass.tariff.TariffId;
import com.zalririx.sdk.api.domains.user.ClassLevel;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public abstract class ZvvNightSupplementPassRest extends PassRest {

    public static ZvvNightSupplementPassRest create(
            final TariffId tariffId,
            final ClassLevel classLevel,
            final Instant validFrom,
            final Instant validUntil
    ) {
        // A newly created pass has no passId and no cancelledFrom yet, so both are passed as null.
        return of(null, tariffId, classLevel, validFrom, validUntil, null);
    }

    public static ZvvNightSupplementPassRest of(
            final String passId,
            final TariffId tariffId,
            final ClassLevel classLevel,
            final Instant validFrom,
            final Instant validUntil,
            final Instant cancelledFrom
    ) {
        // Callers cannot choose the type, which keeps the stored type consistent with this class.
        return new ZvvNightSupplementPassRestImpl(passId, tariffId, PassType.ZVV_NIGHT_SUPPLEMENT, classLevel, validFrom, validUntil, cancelledFrom);
    }

    public static TypeAdapter<ZvvNightSupplementPassRest> typeAdapter(final Gson gson) {
        return new ZvvNightSupplementPassRestImpl.GsonTypeAdapter(gson);
    }

    @Override
    public <R> R accept(final Visitor<R> visitor) {
        // Double dispatch: the visit overload chosen is the one taking ZvvNightSupplementPassRest.
        return visitor.visit(this);
    }
}
