/*
 * A community's daily receipt: open to choose, or fixed on or off.
 */
package com.zalririx.sdk.api.domains

enum class DailyReceiptConfigRequirement {
    AVAILABLE,
    FIXED_ENABLED,
    FIXED_DISABLED,
}
