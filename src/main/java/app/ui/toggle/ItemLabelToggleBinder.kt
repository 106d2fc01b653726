/*
 * Sets up a row made of a text view and a switch. It gives the container a focus highlight and
 * installs an accessibility delegate on the text. When linksClickable is set on the text,
 * accessibility services see a click action on it. A click performed on the text then toggles the
 * switch through performClick.
 */
package app.ui.toggle

import android.os.Bundle
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.databinding2.ItemLabelToggleBinding
import app.ui.setFocusHighlight

class ItemLabelToggleBinder {
    internal fun bind(binding: ItemLabelToggleBinding) {
        binding.itemLabelSubtitleToggleContainer.setFocusHighlight()
        // A click action on the text is forwarded to the toggle
        ViewCompat.setAccessibilityDelegate(binding.itemLabelSubtitleToggleText, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                if (binding.itemLabelSubtitleToggleText.linksClickable) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK)
                }
            }

            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                if (action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
                    binding.itemLabelSubtitleToggleSwitch.performClick()
                }
                // The default handling still runs after the switch is clicked, and its result is
                // what the action reports.
                return super.performAccessibilityAction(host, action, args)
            }
        })
    }
}
