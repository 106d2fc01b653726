package partners

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Closes the partner list with the list spacing. */
@Composable
fun LazyItemScope.PartnersFooter() {
    PartnerScreenComposables.itemContent(this)
}
