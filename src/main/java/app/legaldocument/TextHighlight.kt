/*
 * Underlines and colors the first case-insensitive match of a phrase in a TextView's current text,
 * and sets a button's enabled flag only when a value is given. highlightText finds the match
 * range, builds an underlined SpannableString over that range, adds a primary-color span over the
 * same range, and writes the result back to the view.
 */
package app.legaldocument

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.zalririx.common.ui.R as CommonUiResources
import kotlin.math.min

fun setButtonEnabled(button: AppCompatButton, enabled: Boolean?) {
    // A null value leaves the button's current enabled state unchanged.
    if (enabled == null) return
    button.isEnabled = enabled
}

/**
 * Example: in "Accept Terms", "terms" gives (7, 12). When there is no match, the start is -1 and
 * the end is meaningless (for a three-letter phrase it would be 2), so callers must check the
 * start.
 */
fun findHighlightRange(originString: String, stringToHighlight: String): Pair<Int, Int> {
    val highlightStartIndex = originString.indexOf(stringToHighlight, ignoreCase = true)
    val highlightEndIndex = min(
        highlightStartIndex + stringToHighlight.length,
        originString.length
    )
    return Pair(highlightStartIndex, highlightEndIndex)
}

private fun createUnderlinedText(text: String, highlightStartIndex: Int, highlightEndIndex: Int): SpannableString {
    val underlinedText = SpannableString(text)
    return if (highlightStartIndex == -1) {
        // Text not found, return not highlighted string
        underlinedText
    } else {
        // set underlined text
        underlinedText.setSpan(
            UnderlineSpan(),
            highlightStartIndex,
            highlightEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        underlinedText
    }
}

fun highlightText(view: TextView, stringToHighlight: String) {
    val originString = view.text.toString()

    val (highlightStartIndex, highlightEndIndex) = findHighlightRange(originString, stringToHighlight)
    val underlinedText = createUnderlinedText(originString, highlightStartIndex, highlightEndIndex)

    // Only color the text when it was found
    if (highlightStartIndex != -1) {
        // The color span covers exactly the underlined range, and the color is resolved through
        // the view's own context.
        val colorSpan = ForegroundColorSpan(
            ContextCompat.getColor(
                view.context,
                CommonUiResources.color.primary
            )
        )
        underlinedText.setSpan(
            colorSpan,
            highlightStartIndex,
            highlightEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // The view now holds spanned text; a later call reads it back as a plain string and reapplies
    // the spans from scratch.
    view.text = underlinedText
}
