/*
 * Copies a JourneyFeedback's question and answer unchanged into a JourneyFeedbackUiModel.
 */
package galnetor.ui.mapper

import com.zalririx.androidkit.sdk.domain.journey.JourneyFeedback
import mapper.JourneyFeedbackUiModel

class JourneyFeedbackUiModelMapper {
    fun map(feedback: JourneyFeedback) =
        JourneyFeedbackUiModel(feedback.question, feedback.answer)
}
