package mapper

/** The journey feedback as the summary shows it: the question, the answer given (null: none yet) and the follow-up once asked. */
data class JourneyFeedbackUiModel(
    val question: String,
    val answer: Boolean?,
    val followUpQuestion: String?,
    val followUpAnswer: String?,
)
