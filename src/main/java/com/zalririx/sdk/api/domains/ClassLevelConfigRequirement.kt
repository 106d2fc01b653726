/*
 * A community's class level: open to choose, or fixed to first or second.
 */
package com.zalririx.sdk.api.domains

enum class ClassLevelConfigRequirement {
    AVAILABLE,
    FIXED_FIRST,
    FIXED_SECOND,
}
