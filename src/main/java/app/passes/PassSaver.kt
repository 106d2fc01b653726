package app.passes

import app.repository.MobilityService
import com.zalririx.common.domain.model.Pass
import com.zalririx.common.domain.model.PassHolder

/**
 * Saves a pass in the repository and, on success, notifies that companion passes were updated
 * when the holder is a travel companion.
 */
class PassSaver(
    private val passRepository: MobilityService,
    private val notifyCompanionPassesUpdated: NotifyCompanionPassesUpdated,
) {
    /**
     * Returns the repository result unchanged; companion holders also trigger an update, but only
     * on success.
     */
    suspend fun savePass(pass: Pass, holder: PassHolder): Result<Pass> {
        return passRepository
            .savePass(pass, holder)
            .onSuccess {
                // Non-companion holders are saved without any notification.
                if (holder is PassHolder.TravelCompanion) {
                    val uuid = holder.id
                    notifyCompanionPassesUpdated.update(uuid)
                }
            }
    }
}
