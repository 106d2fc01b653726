package app.passes

import app.repository.MobilityService
import com.zalririx.common.domain.model.PassHolder
import com.zalririx.common.domain.model.PassId

/**
 * Registers a pass through the repository and, on success, notifies that companion passes were
 * updated when the holder is a travel companion.
 */
class PassRegistrar(
    private val notifyCompanionPassesUpdated: NotifyCompanionPassesUpdated,
    private val passRepository: MobilityService
) {
    /**
     * Returns the repository result unchanged; the companion update runs only on success.
     */
    suspend fun registerPass(user: String, holder: PassHolder): Result<PassId> {
        return passRepository
            .registerPass(user, holder)
            .onSuccess {
                // Only travel-companion holders trigger the update; other holders register with no
                // notification.
                if (holder is PassHolder.TravelCompanion) {
                    val uuid = holder.id
                    notifyCompanionPassesUpdated.update(uuid)
                }
            }
    }
}
