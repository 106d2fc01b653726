/*
 * The fare kinds under which a traveller can be charged.
 */
package com.zalririx.common.domain.model

enum class FareType {
    FULL,
    HALF,
    CHILD,
    YOUTH,
    SENIOR,
    REDUCED,
}
