package galnetor.ui.mapper

import android.content.Context
import com.zalririx.common.model.MessageCardUiModel
import com.zalririx.common.resources.R

/**
 * A mapper class responsible for creating the journey details
 * [MessageCardUiModel]. It interacts with an [Context] to fetch
 * localized strings.
 *
 * @property context The Android context.
 */
internal class MessageCardMapper(
    private val context: Context
) {

    /**
     * Creates the journey details [MessageCardUiModel].
     *
     * @param data Unused.
     * @return A [MessageCardUiModel] containing the message, button text, and drawable resource.
     */
    @Suppress("UnusedPrivateProperty", "UNUSED_PARAMETER")
    fun toMessageCard(data: Unit): MessageCardUiModel {
        // The message is resolved to text here, but buttonText is passed as a string resource ID
        // that the consumer must resolve. data is ignored, so every call yields the same card.
        return MessageCardUiModel(
            message = context.getString(R.string.JourneyDetailsMessageCard),
            buttonText = R.string.JourneyDetailsMessageCardButton,
            drawableRes = com.zalririx.common.ui.R.drawable.ic_generanl_hint,
        )
    }
}
