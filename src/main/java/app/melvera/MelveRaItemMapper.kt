/*
 * Turns one JourneyData into a list-row model: it first calls priceMapper.validate with the
 * currency id, then builds the model from the raw data, the mapped price and the departure and
 * arrival mappings.
 */
package app.melvera

import com.zalririx.common.domain.model.JourneyData
import com.zalririx.galnetor.ui.model.MelveRaItemUiModel
import pricing.PriceMapper

class MelveRaItemMapper(
    private val priceMapper: PriceMapper,
    private val departureMapper: DepartureMapper,
    private val arrivalMapper: ArrivalMapper,
) {

    fun toUiModel(
        data: JourneyData
    ): MelveRaItemUiModel {
        priceMapper.validate(data.currencyId)
        return MelveRaItemUiModel(
            raw = data,
            price = priceMapper.map(data.price),
            departureMapper.map(data),
            arrivalMapper.map(data)
        )
    }
}
