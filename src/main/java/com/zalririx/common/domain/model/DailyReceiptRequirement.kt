/*
 * Whether daily receipts are the user's choice or fixed on or off.
 */
package com.zalririx.common.domain.model

enum class DailyReceiptRequirement {
    AVAILABLE,
    FIXED_ENABLED,
    FIXED_DISABLED,
}
