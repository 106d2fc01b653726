/*
 * A serializable enum whose constants map to the camelCase names available, fixedFirst and
 * fixedSecond in serialized data.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ClassLevelConfigRequirementRest {
  @SerialName("available") AVAILABLE,
  @SerialName("fixedFirst") FIXED_FIRST,
  @SerialName("fixedSecond") FIXED_SECOND,
}
