/*
 * Turns a Swiss pass validation state into display text: the invalid-number message for INVALID,
 * and an empty string for every other state.
 */
package com.zalririx.pass.ui.swissPass

import android.content.res.Resources
import com.zalririx.common.resources.R as AppResourceIds

class SwissPassErrorMessages(private val resources: Resources) {
    fun getErrorMessage(state: SwissPassViewModel.SwissPassValidationState): String {
        return if (state == SwissPassViewModel.SwissPassValidationState.INVALID)
            resources.getString(AppResourceIds.string.SwissPassNumberInvalid)
        else ""
    }
}
