/*
 * Holds an accepted Wrw's acceptance instant, version and md5 string, each read from its JSON key
 * via Gson.
 */
package com.zalririx.androidkit.common.domain

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.Instant
import com.google.gson.annotations.SerializedName

@Keep
data class AcceptedWrw(
    @SerializedName("acceptedAt")
    val acceptedAt: Instant,

    @SerializedName("version")
    val version: String,

    @SerializedName("md5")
    val md5: String,
)
