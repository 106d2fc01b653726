package app.pass.text

import android.content.res.Resources
import com.zalririx.common.resources.R
import com.zalririx.pass.ui.model.PassUiModel
import com.zalririx.pass.ui.model.SwissPassTravelCardUiModel
import com.zalririx.pass.ui.model.SwissPassUiModel
import com.zalririx.pass.ui.model.TariffUiModel

/**
 * A pass's title in the passes list: its tariff's name where the pass has a tariff, else its kind and its number
 * (a VVV card: the annual pass and its card number; a SwissPass: its number), or its tariff id while that tariff is unknown.
 */
object PassTextFormatter {
    fun format(resources: Resources, pass: PassUiModel, tariff: TariffUiModel?): String = tariff?.label ?: when (pass) {
        is PassUiModel.VvvCard -> listOfNotNull(resources.getString(R.string.TicketSettingsVVVCard), pass.number).joinToString(" ")
        is SwissPassUiModel -> listOfNotNull(resources.getString(R.string.SwissPassDisplayName), pass.number).joinToString(" ")
        is PassUiModel.TariffPass -> pass.tariffId.orEmpty()
        is PassUiModel.ZonePass -> pass.tariffId.orEmpty()
        is SwissPassTravelCardUiModel -> pass.tariffId.value
    }
}
