package com.zalririx.sdk.api.domains.pass.zvv;

import com.zalririx.sdk.api.domains.pass.PassInfo;
import com.zalririx.sdk.api.domains.pass.PassType;
import com.zalririx.sdk.api.domains.pass.tariff.TariffId;
import com.zalririx.sdk.api.domains.user.ClassLevel;

import l.b.c.x_2;

public abstract class ZvvNightSupplementPassInfo extends PassInfo {

  /**
   * The pass type is always ZVV_NIGHT_SUPPLEMENT. Only tariffId's value is kept, so tariffId must
   * not be null.
   */
  public static ZvvNightSupplementPassInfo create(
      final TariffId tariffId, final String tariffName, final ClassLevel classLevel) {
    return new AutoValue_ZvvNightSupplementPassInfo(
        PassType.ZVV_NIGHT_SUPPLEMENT, classLevel, tariffId.value(), tariffName);
  }

  public static x_2<ZvvNightSupplementPassInfo> typeAdapter(final l.b.c.e_2 gson) {
    return new AutoValue_ZvvNightSupplementPassInfo.GsonTypeAdapter(gson);
  }

  @l.b.c.z.c_2("tariffName")
  public abstract String tariffName();
}
