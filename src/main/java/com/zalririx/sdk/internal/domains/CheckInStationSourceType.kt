/*
 * Names the two kinds a check-in station source can take.
 */
package com.zalririx.sdk.internal.domains

enum class CheckInStationSourceType {
  BEACON,
  POSITION,
}
