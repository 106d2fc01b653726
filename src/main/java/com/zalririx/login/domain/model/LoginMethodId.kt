/*
 * Typed wrapper for a login method's string identifier, checked when it is built.
 */
package com.zalririx.login.domain.model

@JvmInline
value class LoginMethodId(val value: String)
{
    init
    {
        // An empty or whitespace-only value throws IllegalArgumentException.
        require(!value.isBlank()) { "LoginMethodId cannot be blank" }
    }

    override fun toString(): String
    {
        return "LoginMethodId(value=$value)"
    }
}
