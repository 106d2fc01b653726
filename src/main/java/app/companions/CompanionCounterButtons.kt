package app.companions

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zalririx.companions.anonymous.R

/** Takes one companion of the row's kind out; its image shows whether it can. */
@Composable
fun MinusButton(enabled: Boolean, onClick: () -> Unit) = IconButton(onClick = onClick, enabled = enabled) {
    Image(
        painter = painterResource(if (enabled) R.drawable.ic_companion_minus_active else R.drawable.ic_companion_minus_inactive),
        contentDescription = null,
    )
}

/** Adds one companion of the row's kind; its image shows whether it can. */
@Composable
fun PlusButton(enabled: Boolean, onClick: () -> Unit) = IconButton(onClick = onClick, enabled = enabled) {
    Image(
        painter = painterResource(if (enabled) R.drawable.ic_companion_plus_active else R.drawable.ic_companion_plus_inactive),
        contentDescription = null,
    )
}

/** How many companions of the row's kind are chosen, read out as [accessibilityLabel]. */
@Composable
fun CompanionCount(count: Int, accessibilityLabel: String) = Text(
    text = count.toString(),
    modifier = Modifier.padding(horizontal = 8.dp).semantics { contentDescription = accessibilityLabel },
    style = MaterialTheme.typography.h6,
)
