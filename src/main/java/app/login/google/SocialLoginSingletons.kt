package app.login.google

import K.C0_2
import K.b
import K.y0_2
import androidx.compose.runtime.Composable
import components.SocialLoginContent

// Composable lambdas shared by the social login screen
internal object SocialLoginSingletons {

    /**
     * Held in an object so the same lambda instances are reused across recompositions.
     */
    val contentLambda: @Composable (y0_2) -> Unit =
        { data -> SocialLoginContent(data) }

    /**
     * The snackbar content reuses contentLambda.
     */
    val snackBarLambda: @Composable (C0_2) -> Unit =
        { b(hostState = it, snackbar = contentLambda) }

    val buttonsLambda: @Composable () -> Unit =
        { SocialLoginScreen() }

}
