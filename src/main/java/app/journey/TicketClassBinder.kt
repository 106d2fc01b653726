/*
 * Sets a ticket's class label on a TextView: first and second class map to their string resources,
 * while a null ticket or any other level passes null to setTextResource.
 */
package app.journey

import android.widget.TextView
import binding.setTextResource
import com.zalririx.common.domain.model.TicketSettings
import com.zalririx.common.domain.model.UserClassLevel
import com.zalririx.common.resources.R

fun bindTicketClass(
    view: TextView,
    ticket: TicketSettings?,
) {
    view.setTextResource(
        when (ticket?.classLevel) {
            UserClassLevel.FIRST -> R.string.TicketSettingsFirstClass
            UserClassLevel.SECOND -> R.string.TicketSettingsSecondClass
            else -> null
        },
    )
}
