/*
 * Wraps the formatter's text for a millisecond duration in a plain string label.
 */
package checkin.ui.mapper

import com.zalririx.common.ui.model.LabelUiModel
import com.zalririx.common.ui.model.StringLabelUiModel
import formatter.TimeFormatter

internal class DurationLabelMapper(private val timeFormatter: TimeFormatter) {
    fun formatLabel(millis: Long): LabelUiModel {
        return StringLabelUiModel(timeFormatter.format(millis))
    }
}
