/*
 * Converts a visibility flag to the UI's Visibility through the shared toVisibility extension.
 */
package app.ui

import com.zalririx.common.ui.model.Visibility

object ChargeInfoMapper {
    fun toVisibility(isVisible: Boolean): Visibility = isVisible.toVisibility()
}
