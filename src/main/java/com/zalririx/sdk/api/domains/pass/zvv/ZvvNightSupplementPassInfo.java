/*
 * Describes a night-supplement pass by tariff id, tariff name and class level, with create fixing
 * the pass type to ZVV_NIGHT_SUPPLEMENT. Gson reads and writes it through the adapter of
 * ZvvNightSupplementPassInfoImpl that typeAdapter returns.
 */
package com.zalririx.sdk.api.domains.pass.zvv;

import com.zalririx.sdk.api.domains.pass.PassInfo;
import com.zalririx.sdk.api.domains.pass.PassType;
import com.zalririx.sdk.api.domains.pass.tariff.TariffId;
import com.zalririx.sdk.api.domains.user.ClassLevel;

import com.google.gson.TypeAdapter;

public abstract class ZvvNightSupplementPassInfo extends PassInfo {

  public static ZvvNightSupplementPassInfo create(
      final TariffId tariffId, final String tariffName, final ClassLevel classLevel) {
    // The raw tariff value is stored rather than the TariffId, and a null tariffId throws before
    // construction.
    return new ZvvNightSupplementPassInfoImpl(
        PassType.ZVV_NIGHT_SUPPLEMENT, classLevel, tariffId.value(), tariffName);
  }

  public static TypeAdapter<ZvvNightSupplementPassInfo> typeAdapter(final com.google.gson.Gson gson) {
    return new ZvvNightSupplementPassInfoImpl.GsonTypeAdapter(gson);
  }

  @com.google.gson.annotations.SerializedName("tariffName")
  public abstract String tariffName();
}
