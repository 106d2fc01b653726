/*
 * Whether a community requires a profile field, makes it optional, or doesn't offer it.
 */
package com.zalririx.sdk.api.domains

enum class ConfigRequirement {
    REQUIRED,
    OPTIONAL,
    NOT_AVAILABLE,
}
