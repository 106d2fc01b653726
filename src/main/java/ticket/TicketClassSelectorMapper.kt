/*
 * Maps the configured class requirement, the user's default class and the incoming selector flag
 * to the selector's UI state, logging all three inputs first.
 */
package ticket

import com.zalririx.androidkit.settings.ticket.model.TicketClassSelectorUiState
import com.zalririx.common.domain.model.ClassLevelRequirement
import com.zalririx.common.domain.model.UserClassLevel
import logging.Logger2

class TicketClassSelectorMapper {
    fun mapToUiState(
        defaultUserClassLevel: UserClassLevel?,
        configClassLevel: ClassLevelRequirement,
        isSelectorEnabled: Boolean
    ): TicketClassSelectorUiState {
        Logger2.log("Get ticket class state configProvider class level: $configClassLevel, default user class level: $defaultUserClassLevel, isSelectorEnabled: $isSelectorEnabled")
        // Defaults kept unless a branch overrides them: first class not selected, second class
        // available, selector as passed in. Example: AVAILABLE with a null user default returns
        // exactly these.
        var isFirstClassSelected = false
        var isSecondClassAvailable = true
        var selectorEnabled = isSelectorEnabled
        when (configClassLevel) {
            ClassLevelRequirement.AVAILABLE -> {
                // Only a FIRST default moves the selection to first class and marks second class
                // unavailable; the selector flag stays as given.
                if (defaultUserClassLevel == UserClassLevel.FIRST) {
                    isFirstClassSelected = true
                    isSecondClassAvailable = false
                }
            }

            // Both fixed requirements disable the selector; only FIXED_FIRST also selects first
            // class and marks second class unavailable.
            ClassLevelRequirement.FIXED_FIRST -> {
                selectorEnabled = false
                isFirstClassSelected = true
                isSecondClassAvailable = false
            }

            ClassLevelRequirement.FIXED_SECOND -> {
                selectorEnabled = false
            }
        }

        return TicketClassSelectorUiState(
            isSelectorEnabled = selectorEnabled,
            isFirstClassSelected = isFirstClassSelected,
            isSecondClassAvailable = isSecondClassAvailable
        )
    }
}
