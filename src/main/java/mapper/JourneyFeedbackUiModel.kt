package mapper

/** The journey feedback as the summary shows it: the question and the answer given (null: none yet). */
data class JourneyFeedbackUiModel(
    val question: String,
    val answer: Boolean?,
)
