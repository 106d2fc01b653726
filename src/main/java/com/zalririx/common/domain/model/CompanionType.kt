/*
 * The kinds of companion that a CompanionConfiguration sets limits for.
 */
package com.zalririx.common.domain.model

enum class CompanionType {
    HUMAN,
    DOG,
    BIKE,
}
