/*
 * Counterpart to the adder: passes an anonymous companion type straight to the handler's deselect
 * call and keeps no state.
 */
package app.companion2

import com.zalririx.common.domain.model.OneTimeTravelerType
import app.traveler2.TravelerTypeHandler

class AnonymousCompanionRemover(private val anonymousCompanionsSelectionRepository: TravelerTypeHandler) {

    fun removeAnonymousCompanion(type: OneTimeTravelerType) {
        anonymousCompanionsSelectionRepository.deselect(type)
    }
}
