package usecase

import com.zalririx.common.domain.model.JourneyData
import pricing.PriceMapper

/** The journey-completed notification's text: where the journey began and ended, and its price; null without stations. */
class GetFormattedJourneyData(private val priceMapper: PriceMapper) {
    operator fun invoke(data: JourneyData): String? {
        val from = data.beginStation?.stationName ?: return null
        val to = data.endStation?.stationName ?: return null
        val price = priceMapper.map(data.price)?.let { " · $it ${data.currencyId?.value.orEmpty()}".trimEnd() }.orEmpty()
        return "$from – $to$price"
    }
}
