package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.UserClientOption
import kotlinx.serialization.Serializable

/** A user client option as the backend sends it: its bare name. */
@Serializable
@JvmInline
internal value class UserClientOptionRest(private val value: String) : UserClientOption {
    override fun value(): String = value
}
