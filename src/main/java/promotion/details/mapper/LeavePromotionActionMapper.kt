package promotion.details.mapper

import app.network2.PromotionLeavePolicy
import com.zalririx.common.resources.R
import com.zalririx.promotion.data.model.Promotion
import com.zalririx.promotion.ui.details.model.LeavePromotionButtonModel

/** The leave button of a promotion, shown when the leave policy allows leaving it. */
class LeavePromotionActionMapper(private val leavePolicy: PromotionLeavePolicy) {
    fun map(promotion: Promotion) = LeavePromotionButtonModel(leavePolicy.canLeave(promotion), R.string.LeaveCampaignButton)
}
