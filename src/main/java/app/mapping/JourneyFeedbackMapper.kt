/*
 * Converts a journey feedback response into the SDK journey feedback model, copying the id,
 * question and answer directly and building a nested follow-up only when the response has one.
 */
package app.mapping

import com.zalririx.common.data.journey.model.JourneyFeedbackResponse
import com.zalririx.androidkit.sdk.domain.journey.JourneyFeedback

class JourneyFeedbackMapper {

    fun map(journeyFeedbackResponse: JourneyFeedbackResponse): JourneyFeedback =
        journeyFeedbackResponse.let {
            JourneyFeedback(
                feedbackId = journeyFeedbackResponse.feedbackId,
                question = journeyFeedbackResponse.question,
                answer = journeyFeedbackResponse.answer,
                followUp = it.followUp?.run {
                    // A missing follow-up stays null, but a follow-up with a null answer gets an
                    // empty string, and its question is copied unchanged.
                    JourneyFeedback.FollowUp(
                        question = question,
                        answer = answer ?: "",
                    )
                }
            )
        }
}
