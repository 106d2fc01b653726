/*
 * Runs a callback when the keyboard's Done action fires on a TextView, and reports every action,
 * Done included, as not handled.
 */
package app.editor

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * TextView.OnEditorActionListener to listen for the Done action in the keyboard.
 */
class DoneActionListener(
    private val onActionDone: () -> Unit
) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                onActionDone.invoke()
                // Returning false leaves the event unconsumed, so the system's default Done
                // handling still runs after the callback.
                false
            }

            else -> false
        }
    }
}
