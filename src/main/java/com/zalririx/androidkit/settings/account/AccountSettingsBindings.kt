/*
 * Wires a label-and-toggle row so that a click anywhere on the row flips the switch, and every
 * checked change, from either the row or the switch, reaches the caller's callback with the new
 * state.
 */
package com.zalririx.androidkit.settings.account

import android.view.View
import android.widget.CompoundButton
import app.databinding2.ItemLabelToggleBinding

internal fun bind(binding: ItemLabelToggleBinding, onChanged: (Boolean) -> Unit) =
    bindListeners(binding, onChanged)

// The whole row toggles the switch; the switch itself is not focusable on its own.
private fun bindListeners(binding: ItemLabelToggleBinding, onChanged: (Boolean) -> Unit) {
    // toggle() changes the checked state and so fires the listener set on the next line, which is
    // how a row click reaches onChanged.
    binding.root.setOnClickListener { toggleSwitch(binding, it) }
    binding.itemLabelSubtitleToggleSwitch.setOnCheckedChangeListener { button, isChecked -> onSwitchChecked(onChanged, button, isChecked) }
    binding.itemLabelSubtitleToggleSwitch.isFocusable = false
}

private fun toggleSwitch(binding: ItemLabelToggleBinding, it: View) =
    binding.itemLabelSubtitleToggleSwitch.toggle()

private fun onSwitchChecked(
    onChanged: (Boolean) -> Unit,
    button: CompoundButton,
    isChecked: Boolean
) = onChanged(isChecked)
