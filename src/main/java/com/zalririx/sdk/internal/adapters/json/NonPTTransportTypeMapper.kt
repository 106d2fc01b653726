/*
 * Maps backend transport strings to NonPTTransportType by exact match; any other string or null,
 * e.g. "bike", becomes UNKNOWN instead of failing.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.domains.journey.v3.NonPTTransportType

internal object NonPTTransportTypeMapper : (String?) -> NonPTTransportType {
  override fun invoke(check: String?): NonPTTransportType =
      when (check) {
        "pedestrian" -> NonPTTransportType.PEDESTRIAN
        "car" -> NonPTTransportType.CAR
        else -> NonPTTransportType.UNKNOWN
      }
}
