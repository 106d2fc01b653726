package com.zalririx.sdk.api.domains

/** A label the backend puts on an account or profile. */
interface Tag {
    fun value(): String

    companion object {
        @JvmStatic
        fun create(value: String): Tag = TagRest(value)
    }
}
