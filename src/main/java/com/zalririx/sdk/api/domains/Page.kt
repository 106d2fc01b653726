package com.zalririx.sdk.api.domains

/**
 * A page request: how many [items], starting after the cursor [after] (null for the first page).
 */
data class Page(private val items: Int, private val after: String? = null) {
    fun items(): Int = items

    fun after(): String? = after

    companion object {
        @JvmStatic
        fun create(items: Int, after: String?): Page = Page(items, after)

        @JvmStatic
        fun first(items: Int): Page = Page(items, null)
    }
}
