/*
 * Lets an EditText run a callback on the keyboard's Done action.
 */
package app.editor

import android.widget.EditText

fun EditText.setOnActionDone(onActionDone: () -> Unit) {
    // Setting this listener replaces any editor action listener set earlier.
    setOnEditorActionListener(DoneActionListener(onActionDone))
}
