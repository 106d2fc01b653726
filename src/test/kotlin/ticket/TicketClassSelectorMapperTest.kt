/*
 * Checks four mappings from the user's default class and the community's requirement to the
 * selector's UI state. With AVAILABLE the selector stays enabled and follows the default, and a
 * null default selects second class. A FIXED requirement disables the selector and selects its
 * class whatever the default is.
 */
package ticket

import com.zalririx.androidkit.settings.ticket.model.TicketClassSelectorUiState
import com.zalririx.common.domain.model.ClassLevelRequirement
import com.zalririx.common.domain.model.UserClassLevel
import org.junit.Assert.assertEquals
import org.junit.Test

/** The ticket tab's class selector: the community's class requirement overrides the user's default and the selector. */
class TicketClassSelectorMapperTest {
    /**
     * A fresh mapper with no arguments is built for each test instance.
     */
    private val mapper = TicketClassSelectorMapper()

    @Test
    fun `an available class follows the user's default, a fixed one locks the selector`() {
        assertEquals(
            TicketClassSelectorUiState(isSelectorEnabled = true, isFirstClassSelected = true, isSecondClassAvailable = false),
            mapper.mapToUiState(UserClassLevel.FIRST, ClassLevelRequirement.AVAILABLE, true),
        )
        // A null default under AVAILABLE leaves first class unselected and second class available.
        assertEquals(
            TicketClassSelectorUiState(isSelectorEnabled = true, isFirstClassSelected = false, isSecondClassAvailable = true),
            mapper.mapToUiState(null, ClassLevelRequirement.AVAILABLE, true),
        )
        // FIXED_FIRST overrides a SECOND default: first class selected, second class unavailable,
        // selector disabled.
        assertEquals(
            TicketClassSelectorUiState(isSelectorEnabled = false, isFirstClassSelected = true, isSecondClassAvailable = false),
            mapper.mapToUiState(UserClassLevel.SECOND, ClassLevelRequirement.FIXED_FIRST, true),
        )
        assertEquals(
            TicketClassSelectorUiState(isSelectorEnabled = false, isFirstClassSelected = false, isSecondClassAvailable = true),
            mapper.mapToUiState(UserClassLevel.FIRST, ClassLevelRequirement.FIXED_SECOND, true),
        )
    }
}
