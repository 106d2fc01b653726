/*
 * Shows an integer count that rolls like a slot machine reel when it changes. AnimatedContent is
 * keyed on the count, and each new value picks its slide direction by comparing itself with the
 * value shown before. Screen readers receive the supplied description rather than the bare digits.
 */
package app.companions

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

@Composable
fun SlotMachineAnimatedText(count: Int, countDescription: String, modifier: Modifier = Modifier) {
    AnimatedContent(
        targetState = count,
        transitionSpec = { countTransition(count) },
        modifier = modifier.semantics {
            countSemantics(countDescription)
        },
        label = "companion count",
    ) { targetCount ->
        Text(targetCount.toString())
    }
}

private fun SemanticsPropertyReceiver.countSemantics(countDescription: String) {
    contentDescription = countDescription
}

// A growing count rolls in from below, a shrinking one from above.
private fun AnimatedContentTransitionScope<Int>.countTransition(count: Int) =
    if (count > initialState) {
        slideInVertically { it } + fadeIn() togetherWith
            slideOutVertically { -it } + fadeOut()
    } else {
        slideInVertically { -it } + fadeIn() togetherWith
            slideOutVertically { it } + fadeOut()
    } using
        /**
         * clip = false lets digits draw outside the bounds while sliding, for example when 9
         * becomes 10 and the width changes.
         */
        SizeTransform(clip = false)
