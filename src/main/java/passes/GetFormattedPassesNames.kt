package passes

import com.zalririx.common.domain.model.Pass
import com.zalririx.common.domain.model.Tariff

/** A companion's passes as one line: the names of their tariffs, in the passes' order; a pass of an unknown tariff is left out. */
class GetFormattedPassesNames {
    fun format(passes: List<Pass>, tariffs: List<Tariff>): String =
        passes.mapNotNull { pass -> tariffs.firstOrNull { it.id == pass.tariffId }?.name }.joinToString(", ")
}
