/*
 * Lists the pass kinds, each bound to the JSON string Gson reads and writes for it; a JSON value
 * matching no name becomes null rather than failing.
 */
package com.zalririx.sdk.api.domains.pass

import com.google.gson.annotations.SerializedName

enum class PassType {
    @SerializedName(value = "zones")
    ZONES,

    @SerializedName(value = "tariff")
    TARIFF,

    @SerializedName(value = "zvvNightSupplement")
    ZVV_NIGHT_SUPPLEMENT,

    @SerializedName(value = "vvvCard")
    VVV_CARD,

    @SerializedName(value = "halfFare")
    HALF_FARE,

    @SerializedName(value = "generic")
    GENERIC,

    @SerializedName(value = "swissPass")
    SWISS_PASS,
}
