/*
 * Allows leaving only when participantsCanLeave is true and expiresByInstance is not; a null flag
 * counts as false.
 */
package app.network2

import com.zalririx.promotion.data.model.Promotion

class PromotionLeavePolicy {
    private fun Promotion.canParticipantsLeave(): Boolean = participantsCanLeave == true
    private fun Promotion.isExpiredByInstance(): Boolean = expiresByInstance == true

    fun canLeave(promotion: Promotion): Boolean {
        return promotion.canParticipantsLeave() && !promotion.isExpiredByInstance()
    }
}
