/*
 * Whether a community requires, allows or omits a user detail such as first name.
 */
package com.zalririx.common.domain.model

enum class ConfigRequirement {
    REQUIRED,
    OPTIONAL,
    NOT_AVAILABLE,
}
