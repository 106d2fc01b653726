/*
 * Models the rows of a passes list as a sealed set of item kinds, each pairing a pass UI model
 * with an optional tariff. Title and validity text are shared: the title comes from the pass text
 * formatter and the validity from PassValidityFormatter. Each kind supplies its own detail line
 * from the context's resources.
 */
package app.pass.ui

import android.content.Context
import app.pass.text.PassTextFormatter
import com.zalririx.common.resources.R
import com.zalririx.pass.ui.model.PassUiModel
import com.zalririx.pass.ui.model.SwissPassTravelCardUiModel
import com.zalririx.pass.ui.model.SwissPassUiModel
import com.zalririx.pass.ui.model.TariffUiModel

sealed class PassListItem {

    abstract val pass: PassUiModel
    abstract val tariff: TariffUiModel?
    fun getTitle(context: Context): String = PassTextFormatter.format(context.resources, pass, tariff)

    abstract fun getDetails(context: Context): String

    fun getValidityText(context: Context): String = PassValidityFormatter.formatValidUntil(pass.validUntil, context.resources)

    data class SwissPassItem(override val pass: SwissPassUiModel) : PassListItem() {
        // A Swiss pass row never has a tariff, so its title is formatted with a null tariff.
        override val tariff: TariffUiModel? = null
        override fun getDetails(context: Context): String = pass.customerNumber ?: ""
    }

    data class PassItem(override val pass: PassUiModel, override val tariff: TariffUiModel?) : PassListItem() {
        override fun getDetails(context: Context): String = ""
    }

    data class HalfFarePassItem(override val pass: PassUiModel, override val tariff: TariffUiModel?, val swissPass: SwissPassUiModel?) : PassListItem() {

        /**
         * Without a linked Swiss pass or its customer number the detail line is empty. Otherwise it is the localized
         * title followed by the customer number.
         */
        override fun getDetails(context: Context): String = swissPass?.customerNumber?.let { "${context.resources.getString(R.string.SwissPassCustomerNumberTitle)}: $it" } ?: ""
    }

    data class SwissPassTravelcardItem(override val pass: SwissPassTravelCardUiModel, override val tariff: TariffUiModel?) : PassListItem() {
        /**
         * The detail line is a fixed hint, the same for every travel card row.
         */
        override fun getDetails(context: Context): String = context.resources.getString(R.string.LinkedSwissPassTravelcardHint)
    }

}
