/*
 * Makes any view it is attached to be announced by accessibility services as a button rather than
 * by its own class.
 */
package com.zalririx.androidkit.settings.account

import android.view.View
import android.widget.Button
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class ButtonRoleAccessibilityDelegate : AccessibilityDelegateCompat() {
  /** Reports the host view to accessibility services as a button. */
  override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
    // The default node info is filled in first so only the class name is replaced.
    super.onInitializeAccessibilityNodeInfo(host, info)
    info.setClassName(Button::class.java.name)
  }
}
