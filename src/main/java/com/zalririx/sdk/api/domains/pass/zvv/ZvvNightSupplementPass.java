/*
 * Builds night-supplement passes and connects them to Gson and the pass visitor. create delegates
 * to ofInternal with no license id and no QR expiry. ofInternal unwraps the tariff id to its raw
 * value, fixes the pass type to ZVV_NIGHT_SUPPLEMENT and constructs ZvvNightSupplementPassImpl.
 * typeAdapter hands Gson that implementation's adapter, and accept routes visitors to the overload
 * for this type.
 */
package com.zalririx.sdk.api.domains.pass.zvv;

import com.zalririx.sdk.api.domains.Instant;
import com.zalririx.sdk.api.domains.pass.Pass;
import com.zalririx.sdk.api.domains.pass.PassType;
import com.zalririx.sdk.api.domains.pass.tariff.TariffId;
import com.zalririx.sdk.api.domains.user.ClassLevel;

import com.google.gson.TypeAdapter;

public abstract class ZvvNightSupplementPass extends Pass {

  public static ZvvNightSupplementPass create(
      TariffId tariffId,
      ClassLevel classLevel,
      Instant licenseValidFrom,
      Instant licenseValidTo) {
    // licenseId and qrValidUntil stay null on this path; only a direct ofInternal call can set
    // them.
    return ofInternal(null, tariffId, classLevel, licenseValidFrom, licenseValidTo, null);
  }

  public static ZvvNightSupplementPass ofInternal(
      final String licenseId,
      final TariffId tariffId,
      final ClassLevel classLevel,
      final Instant licenseValidFrom,
      final Instant licenseValidTo,
      final Instant qrValidUntil) {
    // tariffId.value() is evaluated before the constructor runs, so a null tariffId throws
    // NullPointerException here.
    return new ZvvNightSupplementPassImpl(
        licenseId,
        tariffId.value(),
        PassType.ZVV_NIGHT_SUPPLEMENT,
        classLevel,
        licenseValidFrom,
        licenseValidTo,
        qrValidUntil);
  }

  public static TypeAdapter<ZvvNightSupplementPass> typeAdapter(final com.google.gson.Gson gson) {
    return new ZvvNightSupplementPassImpl.GsonTypeAdapter(gson);
  }

  @Override
  public <R> R accept(final Pass.Visitor<R> visitor) {
    // Overload resolution uses the static type of this, so the visitor's ZvvNightSupplementPass
    // overload is the one called.
    return visitor.visit(this);
  }
}
