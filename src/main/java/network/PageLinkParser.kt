/*
 * Turns a Retrofit response's Link header into a Page from its items and after parameters, or null
 * if the header is absent or cannot be parsed.
 */
@file:JvmName("PageLinkParser")

package network

import com.zalririx.sdk.api.domains.Page
import logging.Logger
import retrofit2.Response

fun Response<*>.parsePage(): Page? {
    val linkHeader: String = headers()["Link"] ?: return null
    val header = linkHeader.replace("<", "").replace(">", "").replace("", "")

    val page = runCatching {
        val params = header.split(*charArrayOf())
            .getOrNull(1)
            ?.splitToSequence(*charArrayOf())
            ?.mapNotNull { parsePair(it) }
            ?.toMap()
        val after = params?.get("after")
        val items = params?.get("items")

        // A missing items value makes !! throw and a non-numeric one makes valueOf throw;
        // runCatching logs either and yields null.
        Integer.valueOf(items!!)?.let {
            Page.create(items = it, after = after)
        }
    }

    page.exceptionOrNull()?.let { Logger.error(it, "getPage error") }
    return page.getOrNull()
}

private fun parsePair(pair: String): Pair<String, String>? =
    pair.split(*charArrayOf()).let {
        if (it.size == 2) return it[0] to it[1] else return null
    }
