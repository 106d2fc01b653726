package app.ui

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import app.text.SimpleTextWatcher

/** Runs [action] with the field's focus each time it gains or loses it. */
fun EditText.setFocusListenerAction(action: (Boolean) -> Unit) {
    setOnFocusChangeListener { _, hasFocus -> action(hasFocus) }
}

fun EditText.addTextWatcher(watcher: TextWatcher) = addTextChangedListener(watcher)

fun EditText.removeTextWatcher(watcher: TextWatcher) = removeTextChangedListener(watcher)

/** Runs [action] with the text after each change. */
fun EditText.setAfterTextChangedAction(action: (Editable?) -> Unit) {
    addTextChangedListener(object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) = action(editable)
    })
}

fun EditText.addInputFilter(filter: InputFilter) {
    filters += filter
}
