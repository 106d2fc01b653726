/*
 * Pass metadata that carries nothing beyond the pass type; create fixes that type to
 * ZVV_NIGHT_SUPPLEMENT and typeAdapter exposes the generated implementation's Gson adapter.
 */
package com.zalririx.sdk.api.domains.pass.zvv;

import com.zalririx.sdk.api.domains.pass.PassMeta;
import com.zalririx.sdk.api.domains.pass.PassType;

import com.google.gson.TypeAdapter;

public abstract class ZvvNightSupplementPassMeta extends PassMeta {
  public static ZvvNightSupplementPassMeta create() {
    return new ZvvNightSupplementPassMetaImpl(PassType.ZVV_NIGHT_SUPPLEMENT);
  }

  public static TypeAdapter<ZvvNightSupplementPassMeta> typeAdapter(final com.google.gson.Gson gson) {
    return new ZvvNightSupplementPassMetaImpl.GsonTypeAdapter(gson);
  }
}
