/*
 * Attaches UTM tracking values to URLs on the matched site and leaves all other URLs with none.
 */
package web.utm

import com.zalririx.common.domain.model.web.ExternalUrlWithUtm
import com.zalririx.common.domain.model.web.ZalririxUtmValue
import com.zalririx.common.domain.model.web.UtmKey
import repository.JourneyRequest

class UtmUrlBuilder(
    private val repository: JourneyRequest,
) {
    fun withUtm(
        url: String,
        utmContent: ZalririxUtmValue,
    ): ExternalUrlWithUtm {
        val utmValues = if (SiteUrlMatcher.siteUrlPattern.matcher(url).matches()) {
            mapOf(
                UtmKey.UTM_SOURCE_KEY.key to repository.utmSource(),
                UtmKey.UTM_MEDIUM_KEY.key to repository.utmMedium(),
                UtmKey.UTM_CAMPAIGN_KEY.key to ZalririxUtmValue.UTM_CAMPAIGN_VALUE.value,
                UtmKey.UTM_CONTENT_KEY.key to utmContent.value,
            )
        } else {
            emptyMap()
        }

        return ExternalUrlWithUtm(
            url = url,
            utmValues = utmValues,
        )
    }
}
