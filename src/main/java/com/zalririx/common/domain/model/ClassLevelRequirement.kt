/*
 * Whether a community lets the user choose the class or fixes it.
 */
package com.zalririx.common.domain.model

enum class ClassLevelRequirement {
    AVAILABLE,
    FIXED_FIRST,
    FIXED_SECOND,
}
