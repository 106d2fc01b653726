/*
 * A community's fare type: open to choose, or fixed to full or half.
 */
package com.zalririx.sdk.api.domains

enum class FareTypeConfigRequirement {
    AVAILABLE,
    FIXED_FULL,
    FIXED_HALF,
}
