/*
 * Whether the fare type is the user's choice or fixed full or half.
 */
package com.zalririx.common.domain.model

enum class FareTypeRequirement {
    AVAILABLE,
    FIXED_FULL,
    FIXED_HALF,
}
