/*
 * Turns a pass's expiry time in epoch milliseconds into a status line.
 */
package app.pass.ui

import android.content.res.Resources
import com.zalririx.common.resources.R
import java.text.DateFormat
import java.util.Date

object PassValidityFormatter {


    fun formatValidUntil(validUntil: Long?, resources: Resources): String {
        if (validUntil == null) return ""
        // A future time gives the valid-until label and a short-style date, a past one gives the
        // expired label, and a time equal to now gives an empty string.
        return when {
            validUntil > System.currentTimeMillis() -> {
                val format = DateFormat.getDateInstance(DateFormat.SHORT)
                "${resources.getString(R.string.TicketPreferencesPassValidUntil)} ${format.format(Date(validUntil))}"
            }
            validUntil < System.currentTimeMillis() -> resources.getString(R.string.TicketPreferencesPassExpired)
            else -> ""
        }

    }
}
