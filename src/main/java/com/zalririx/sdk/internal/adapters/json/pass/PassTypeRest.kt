/*
 * Wire names of pass types as read from the "type" field by PassRestTypeAdapter: the constants are
 * upper snake case and the JSON values camelCase, e.g. ZVV_NIGHT_SUPPLEMENT is
 * "zvvNightSupplement".
 */
package com.zalririx.sdk.internal.adapters.json.pass

import com.google.gson.annotations.SerializedName

enum class PassTypeRest {
    @SerializedName("zones")
    ZONES,

    @SerializedName("tariff")
    TARIFF,

    @SerializedName("zvvNightSupplement")
    ZVV_NIGHT_SUPPLEMENT,

    @SerializedName("vvvCard")
    VVV_CARD,

    @SerializedName("halfFare")
    HALF_FARE,

    @SerializedName("generic")
    GENERIC,

    @SerializedName("swissPass")
    SWISS_PASS,
}
