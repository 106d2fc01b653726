package app.text

import android.text.Editable
import android.text.TextWatcher

/** A [TextWatcher] whose callbacks do nothing, so a screen overrides only the one it needs. */
abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) = Unit
}
