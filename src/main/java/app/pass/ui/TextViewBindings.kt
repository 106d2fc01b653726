/*
 * Top-level binding helpers that set text, compound drawables and visibility on TextViews, Buttons
 * and EditTexts, reading string resources from the view passed in. Zone and travelcard wording
 * comes from ZoneLabelFormatter and TravelcardFormatter. The zone helpers hand over the tariff id
 * together with both a zone resource and a domino resource, and the formatter makes the choice
 * between them. bindAddCardAction only installs a listener, and the caller's callback runs later
 * when the keyboard action fires.
 */
package app.pass.ui

import formatting.TravelcardFormatter
import formatting.ZoneLabelFormatter
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.zalririx.common.resources.R
import com.zalririx.pass.ui.model.PassMetaUiModel
import com.zalririx.pass.ui.swissPass.model.SwissPassTravelcardItemViewModel

/**
 * Builds the heading, a newline, then the items joined by ", ". For example, ["A", "B"] gives
 * "Heading\nA, B". A null array gives just the heading, and an empty array gives the heading plus
 * a trailing newline.
 */
fun setStyledListText(textView: TextView, items: Array<String?>?) {
    val dominosAvailable = textView.resources.getString(R.string.VVVCardDominosAvailable)
    val joinedList = if (items != null)
        items.joinToString(", ", dominosAvailable + "\n")
    else
        dominosAvailable
    val maybeStyledText = SpannableString(joinedList)

    // Only the heading part is bold. With INCLUSIVE_EXCLUSIVE, text inserted at its start would
    // become bold, but text appended at its end would not.
    maybeStyledText.setSpan(
        StyleSpan(Typeface.BOLD),
        0,
        dominosAvailable.length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )

    textView.text = maybeStyledText
}

/**
 * The zones value itself is never shown. Only null, empty or non-empty matters: null clears the
 * view, empty picks the "select" wording and anything else picks the plain label wording.
 */
fun setTariffZonesText(textView: TextView, tariffId: String, zones: String?) {
    if (zones != null) {
        if (zones.isEmpty()) {
            textView.text = ZoneLabelFormatter.formatZoneLabel(
                textView.resources,
                tariffId,
                R.string.PassEditorSelectZones,
                R.string.PassEditorSelectDominos
            )
        } else {
            textView.text = ZoneLabelFormatter.formatZoneLabel(
                textView.resources,
                tariffId,
                R.string.PassEditorZones,
                R.string.PassEditorDominos
            )
        }
    } else {
        textView.text = ""
    }
}

/**
 * When selected, drawables are cleared and only a SwissPass gets its name set, so other pass types
 * keep whatever text the view already had. When unselected, HalfFare shows an add icon, SwissPass
 * shows a chevron, and anything else is cleared.
 */
fun setPassLabel(textView: TextView, pass: PassMetaUiModel?, selected: Boolean) {
    if (selected) {
        // The four arguments are start, top, end and bottom drawable resources, and 0 means no
        // drawable in that slot.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        if (pass is PassMetaUiModel.SwissPass) {
            textView.setText(R.string.SwissPassDisplayName)
        }
    } else {
        if (pass is PassMetaUiModel.HalfFare) {
            textView.setText(R.string.HalfFarePassDisplayName)
            textView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, com.zalririx.common.ui.R.drawable.ic_add_dark, 0
            )
        } else if (pass is PassMetaUiModel.SwissPass) {
            textView.setText(R.string.SwissPassDisplayName)
            textView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, com.zalririx.common.ui.R.drawable.ic_chevron_right_dark, 0
            )
        } else {
            textView.text = ""
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}

/**
 * The formatted text is assigned even when blank, and the view is then hidden if the result is
 * empty or whitespace, so the final visibility always follows the text.
 */
fun setDurationText(textView: TextView, validUntil: Long?) {
    textView.visibility = View.VISIBLE
    val r = textView.resources
    val formatted =
            PassValidityFormatter.formatValidUntil(validUntil, r)
    textView.text = formatted
    if (formatted.isBlank()) {
        textView.visibility = View.GONE
    } else {
        textView.visibility = View.VISIBLE
    }
}

/**
 * Any positive count offers "deselect all", while zero or a negative count offers "select all".
 */
fun setZoneSelectionText(textView: TextView, numberOfSelectedZones: Int) {
    if (numberOfSelectedZones > 0) {
        textView.setText(R.string.ZoneSelectionDeselectAllZones)
    } else {
        textView.setText(R.string.ZoneSelectionSelectAllZones)
    }
}

/**
 * The same count is passed for both of the formatter's last two parameters.
 */
fun setZoneCountText(textView: TextView, numberOfZones: Int, tariffId: String) {
    val r = textView.resources
    textView.text = ZoneLabelFormatter.formatZoneCount(
        r,
        tariffId,
        R.plurals.ZoneSelectionSelectionCount,
        R.plurals.DominoSelectionSelectionCount,
        numberOfZones,
        numberOfZones
    )
}

/**
 * Text is only written when shown, so a hidden button keeps its previous text.
 */
fun setDeleteButton(view: Button, shouldShow: Boolean) {
    if (shouldShow) {
        view.text = view.resources.getString(R.string.DeleteSwissPassButton)
    }
    view.visibility = if (shouldShow) View.VISIBLE else View.GONE
}

fun setTravelcardText(textView: TextView, itemModel: SwissPassTravelcardItemViewModel) {
    textView.text = TravelcardFormatter.formatTravelcard(
        textView.resources,
        itemModel.tariffId,
        itemModel.zoneCount
    )
}

/**
 * The Done action is consumed only when the field holds at least 11 characters. For example, 10
 * characters plus Done returns false and the callback is skipped, as does any other action,
 * leaving default editor handling in place.
 */
fun bindAddCardAction(editText: EditText, onAddCard: () -> Unit) {
    editText.setOnEditorActionListener { textView, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE && textView.text.length >= 11) {
            onAddCard()
            true
        } else {
            false
        }
    }
}
