package passes

import com.zalririx.common.domain.model.PassInfo

/** The passes a traveller holds as one line of the ticket: their numbers, comma-separated; empty without passes. */
class TicketPassesFormatter {
    fun format(passes: List<PassInfo>): String = passes.joinToString(", ") {
        when (it) {
            is PassInfo.VvvCardPassInfo -> it.passNumber
        }
    }
}
