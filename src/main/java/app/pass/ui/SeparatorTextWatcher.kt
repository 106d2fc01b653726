/*
 * Formats typed digits against a fixed pattern, where '#' is a digit slot and any other character
 * is a separator added automatically. beforeTextChanged flags edits that remove text, so
 * afterTextChanged leaves deletions alone, and the formatting flag stops its own edits from
 * re-entering.
 */
package app.pass.ui

import android.text.Editable
import android.text.TextWatcher

class SeparatorTextWatcher private constructor(private val pattern: String) : TextWatcher {
    private var isDeleting = false
    private var isFormatting = false


    companion object {
        @JvmField
        val factory = SeparatorTextWatcherFactory()
    }

    override fun afterTextChanged(editable: Editable) {
        if (isFormatting || isDeleting) {
            return
        }
        isFormatting = true
        // follow pattern
        val length = editable.length
        // With ###-###-###-#, a length of 3 hits '-' and appends it; at length 4 with the dash
        // missing, '-' is inserted before the fourth character.
        if (length < pattern.length) {
            // pattern value is not a number
            if (pattern[length] != '#') {
                editable.append(pattern[length])
            } else {
                // previous pattern value is a separator that is still missing
                pattern.getOrNull(length - 1)
                    ?.takeIf { it != '#' }
                    ?.also { editable.insert(length - 1, pattern, length - 1, length) }
            }
        }
        isFormatting = false
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        isDeleting = before > count
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    class SeparatorTextWatcherFactory internal constructor() {
        fun create() = SeparatorTextWatcher("###-###-###-#")
    }
}
