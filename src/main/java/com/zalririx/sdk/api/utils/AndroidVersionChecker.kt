/*
 * Answers whether the device runs at least Android P or Q; both inputs to the Q check are read
 * once when the object loads.
 */
package com.zalririx.sdk.api.utils

import android.os.Build
import androidx.core.os.BuildCompat

object AndroidVersionChecker {
  private val isDevPreviewQ: Boolean =
      BuildCompat.isAtLeastQ()
  private val isAboveAndroidP = Build.VERSION.SDK_INT > Build.VERSION_CODES.P

  fun deviceRunsAtLeastAndroidP() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

  /**
   * True when SDK_INT is above P (28) or BuildCompat reports Q.
   */
  fun deviceRunsAtLeastAndroidQ() = isDevPreviewQ || isAboveAndroidP
}
