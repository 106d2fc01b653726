/*
 * Keeps the email verification UI's composable lambdas in one object, where each is built once and
 * reused. Two are RowScope text contents styled alike, one per string resource. Two private ones
 * render EmailVerificationField with empty callbacks and validated = true, and differ only in the
 * first and last flags.
 */
package app.login.pin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import com.zalririx.common.resources.R

internal object EmailVerificationDataSingletons {

    /**
     * Shows the GTC label as underlined labelLarge text in the primary color. As a RowScope
     * extension it matches the content parameter of Material button composables.
     */
    val gtcTextButtonLambda: @Composable RowScope.() -> Unit =
        {
            val label =
                stringResource(id = R.string.GenericGTCs)
            val labelStyle =
                MaterialTheme.typography.labelLarge
            Text(
                text = label,
                color = MaterialTheme.colorScheme.primary,
                textDecoration = TextDecoration.Underline,
                style = labelStyle
            )
        }

    /**
     * Styled the same as gtcTextButtonLambda; only the string resource differs.
     */
    val privacyTextButtonLambda: @Composable RowScope.() -> Unit =
        {
            val label =
                stringResource(id = R.string.GenericPrivacyPolicy)
            val labelStyle =
                MaterialTheme.typography.labelLarge
            Text(
                text = label,
                color = MaterialTheme.colorScheme.primary,
                textDecoration = TextDecoration.Underline,
                style = labelStyle
            )
        }

    /**
     * Uses first = true and last = false, the reverse of secondCheckboxLambda, with every callback
     * left empty.
     */
    private val firstCheckboxLambda: @Composable () -> Unit =
        {
            EmailVerificationField(onChangeEmail = {}, onResend = {}, onVerify = {}, onClose = {}, validated = true, last = false, first = true)
        }

    private val secondCheckboxLambda: @Composable () -> Unit =
        {
            EmailVerificationField(onChangeEmail = {}, onResend = {}, onVerify = {}, onClose = {}, validated = true, last = true, first = false)
        }
}
