/*
 * Turns an integer amount and a currency label into a styled SpannableString. format builds the
 * plain text with formatAmount, styleLinkText puts three spans on the label, and format may then
 * color the number; a missing amount or label gives "--" without any formatting.
 */
package app.journey

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.core.content.ContextCompat
import com.zalririx.common.ui.R
import java.util.Locale
import kotlin.math.abs
import logging.Logger
import ui.util.FontProvider

object AmountFormatter {
    /**
     * Divides the absolute amount by 10000, prints two decimals in the given locale and adds the
     * sign by hand after the label; for -12345 and label "X" this gives "X -1.23".
     */
    private fun Int.formatAmount(currencyLabel: String, locale: Locale): String {
        val amountLabel =
            let { amount ->
                val sepPrecede = if (amount < 0) "-" else ""
                val centFormat = String.format(locale, "%1.2f", abs(amount).toDouble() / 10000)

                "$currencyLabel $sepPrecede$centFormat".also {
                    Logger.debug("Formatted string $it")
                }
            }
        return amountLabel
    }

    private fun String.styleLinkText(
        currencyString: String,
        context: Context,
    ): SpannableString {
        val spannableString = SpannableString(this)

        // The label is found with indexOf, so only its first occurrence is styled; from format the
        // label is the text's own prefix, giving index 0.
        val linkStartIndex = indexOf(currencyString)
        val linkEndIndex = linkStartIndex + currencyString.length

        // All three spans share one range with exclusive flags, so text inserted at either edge of
        // the label takes none of the styling.
        spannableString.setSpan(
            FontProvider(context),
            linkStartIndex,
            linkEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.grayscale_030),
            ),
            linkStartIndex,
            linkEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        spannableString.setSpan(
            RelativeSizeSpan(0.8f), // Adjust scale as needed
            linkStartIndex,
            linkEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        return spannableString
    }

    fun format(
        amount: Int?,
        currencyString: String?,
        context: Context,
        negative: Boolean = false,
        locale: Locale = Locale.getDefault(),
    ): SpannableString {
        return if (amount != null && currencyString != null) {
            val formattedAmount = amount.formatAmount(currencyString, locale)
            val spannableString = formattedAmount.styleLinkText(
                currencyString = currencyString,
                context = context,
            )
            // Coloring needs both the caller's negative flag and an amount below zero; a negative
            // amount with the default false keeps its plain color.
            if ((negative) &&
                (amount < 0)
            ) {
                // The range starts right after the label and runs to the end, so for "X -1.23" it
                // is 1 to 7 and covers " -1.23", including the separating space.
                val start = formattedAmount.indexOf(currencyString) + currencyString.length
                val end = formattedAmount.length
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.dark_confirm,
                        ),
                    ),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            spannableString
        } else {
            SpannableString("--")
        }
    }
}
