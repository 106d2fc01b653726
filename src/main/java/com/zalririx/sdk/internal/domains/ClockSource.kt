package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable


/**
 * The different clock sources a timestamp may be set from.
 */
@Serializable
enum class ClockSource {
  /** The timestamp was taken from the device clock  */
  @SerialName("client")
  CLIENT,
  /** The timestamp was taken from a server clock  */
  @SerialName("server")
  SERVER,
  /** The timestamp was taken from a device clock that has been synchronized with a server clock  */
  @SerialName("clientServer")
  CLIENT_SERVER,
  /** A timestamp obtained from a mixed origin using a fixed clock offset */
  @SerialName("clientServerFixedOffset")
  CLIENT_SERVER_FIXED_OFFSET,
  /** A timestamp that could not be attributed to a known clock source  */
  UNKNOWN,
}
