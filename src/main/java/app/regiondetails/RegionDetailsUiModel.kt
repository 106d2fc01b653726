/*
 * Pairs the region's validity header label with its plain-text description for the details screen.
 */
package app.regiondetails

import com.zalririx.common.ui.model.ArgumentsLabelUiModel
import com.zalririx.common.ui.model.StringLabelUiModel
import com.zalririx.common.ui.model.UiModel

data class RegionDetailsUiModel(
    val validityLabel: ArgumentsLabelUiModel,
    val description: StringLabelUiModel,
) : UiModel
