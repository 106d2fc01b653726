/*
 * Gson fills both fields from the JSON keys coordinates and type; ringList() returns the nullable
 * ring list unchanged.
 */
package com.zalririx.sdk.api.domains

import com.google.gson.annotations.SerializedName

data class Polygon(
    @SerializedName("coordinates")
    val ringList: List<List<Coordinates>>?,
    @SerializedName("type")
    val type: String = "Polygon"
) {
    fun ringList(): List<List<Coordinates>>? {
        return ringList
    }
}
