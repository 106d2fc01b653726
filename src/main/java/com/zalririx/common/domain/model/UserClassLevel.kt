/*
 * Names the two class levels, first and second, that a user's default can take.
 */
package com.zalririx.common.domain.model

enum class UserClassLevel {
    FIRST,
    SECOND,
}
