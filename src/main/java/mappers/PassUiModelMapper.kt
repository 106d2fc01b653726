package mappers

import com.zalririx.common.domain.model.Pass
import com.zalririx.pass.ui.model.PassUiModel

/** A saved pass as the pass screens show it. */
class PassUiModelMapper {
    fun map(pass: Pass): PassUiModel = PassUiModel.TariffPass(pass.id?.value, pass.tariffId.value, pass.validTo?.value)
}
