package mapper

import com.zalririx.common.domain.model.Pass
import com.zalririx.pass.ui.model.SwissPassTravelCardUiModel
import com.zalririx.pass.ui.model.SwissPassUiModel
import com.zalririx.sdk.api.domains.pass.tariff.TariffId

/** A linked SwissPass as the SwissPass screen shows it: its number and its travelcards. */
class SwissPassTravelCardMapper {
    fun map(pass: Pass.SwissPass): SwissPassUiModel = SwissPassUiModel(
        pass.id?.value, pass.code?.value, null,
        pass.travelCards.map { SwissPassTravelCardUiModel(it.id.value, TariffId(it.tariffId.value), it.validUntil.value) },
        pass.validTo?.value,
    )
}
