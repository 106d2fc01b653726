/*
 * Thin wrapper that passes an anonymous companion type straight to the handler's select call and
 * keeps no state of its own.
 */
package app.companion2

import com.zalririx.common.domain.model.OneTimeTravelerType
import app.traveler2.TravelerTypeHandler

class AnonymousCompanionAdder(
    private val anonymousCompanionsSelectionRepository: TravelerTypeHandler
) {

    fun addAnonymousCompanion(type: OneTimeTravelerType) {
        anonymousCompanionsSelectionRepository.select(type)
    }
}
