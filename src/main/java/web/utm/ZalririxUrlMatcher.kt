/*
 * Holds a case-insensitive pattern for exampletransit URLs that have an http(s) scheme or a bare
 * www prefix.
 */
package web.utm

import java.util.regex.Pattern

object SiteUrlMatcher {

    val siteUrlPattern: Pattern = Pattern.compile(
        """(https?://(?:www\.|(?!www))exampletransit\.\S{2,}|www\.exampletransit\.\S{2,})""",
        Pattern.CASE_INSENSITIVE
    )
}
