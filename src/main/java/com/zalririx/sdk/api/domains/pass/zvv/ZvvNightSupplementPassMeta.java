package com.zalririx.sdk.api.domains.pass.zvv;

import com.zalririx.sdk.api.domains.pass.PassMeta;
import com.zalririx.sdk.api.domains.pass.PassType;

import l.b.c.x_2;

public abstract class ZvvNightSupplementPassMeta extends PassMeta {
  /**
   * Holds nothing but the pass type, which is always ZVV_NIGHT_SUPPLEMENT.
   */
  public static ZvvNightSupplementPassMeta create() {
    return new AutoValue_ZvvNightSupplementPassMeta(PassType.ZVV_NIGHT_SUPPLEMENT);
  }

  public static x_2<ZvvNightSupplementPassMeta> typeAdapter(final l.b.c.e_2 gson) {
    return new AutoValue_ZvvNightSupplementPassMeta.GsonTypeAdapter(gson);
  }
}
