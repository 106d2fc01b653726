/*
 * Supplies a shared lazy-list item body that draws nothing and only adds vertical space from the
 * theme's listSpacing.
 */
package partners

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.companionsDimens

internal object PartnerScreenComposables {
    /**
     * This can be passed as an item body to insert a gap between entries.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(MaterialTheme.companionsDimens().listSpacing))
    }
}
