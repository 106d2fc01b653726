/*
 * Travel class, used by passes, ticket settings and user defaults.
 */
package com.zalririx.sdk.api.domains.user

enum class ClassLevel {
    FIRST,
    SECOND,
}
