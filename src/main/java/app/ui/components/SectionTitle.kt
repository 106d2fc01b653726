package app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.spacing

/** The title above a section of a settings list. */
@Composable
fun SectionTitle(text: String) {
    Text(text, style = MaterialTheme.typography.subtitle2, modifier = Modifier.padding(MaterialTheme.spacing.medium))
}
