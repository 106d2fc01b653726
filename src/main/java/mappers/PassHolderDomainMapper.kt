package mappers

import com.zalririx.common.domain.model.PassHolder
import com.zalririx.pass.ui.model.PassHolderUiModel

/** Whose pass a screen saves, as the pass repository takes it. */
class PassHolderDomainMapper {
    fun map(holder: PassHolderUiModel): PassHolder = when (holder) {
        is PassHolderUiModel.User -> PassHolder.User
        is PassHolderUiModel.Companion -> PassHolder.TravelCompanion(holder.travelCompanion.id!!)
    }
}
