/*
 * Lists the two tracker close strategies, defaulting to SDK_DRIVEN.
 */
package com.zalririx.sdk.internal.domains.trackerclientoptions

enum class TrackerCloseStrategy(private val strategyName: String) {
    BACKEND_DRIVEN("BACKEND_DRIVEN"),
    SDK_DRIVEN("SDK_DRIVEN"),
    ;

    /**
     * Each strategyName equals its constant's name, so printing matches name().
     */
    override fun toString() = strategyName

    companion object {
        fun getDefault(): TrackerCloseStrategy {
            return SDK_DRIVEN
        }
    }
}
