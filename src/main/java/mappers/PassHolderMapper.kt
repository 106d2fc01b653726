/*
 * Wraps a saved travel companion, converted by the companion mapper, as the pass holder the pass
 * screens use.
 */
package mappers

import com.zalririx.companions.domain.model.TravelCompanion
import com.zalririx.pass.ui.model.PassHolderUiModel

class PassHolderMapper(private val travelCompanionMapper: TravelCompanionMapper) {
    /** A saved companion holds its own passes. */
    fun map(companion: TravelCompanion): PassHolderUiModel = PassHolderUiModel.Companion(travelCompanionMapper.map(companion))
}
