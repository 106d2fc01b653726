/*
 * Shows a full-screen scrolling list with one row per partner from the UI model and a footer last;
 * the four click callbacks pass unchanged to every row.
 */
package partners

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zalririx.about.data.model.Partner

@Composable
fun PartnersScreen(
    uiModel: PartnersUiModel,
    onCommunityWebsiteClicked: (Partner) -> Unit,
    onTicketSellerWebsiteClicked: (Partner) -> Unit,
    onDisplayMapClicked: (Partner) -> Unit,
    onContactClicked: (Partner) -> Unit,
) {
    LazyColumn(modifier = Modifier
        .fillMaxSize()
    ) {
        items(uiModel.partners) { partner ->
            PartnerItem(
                partner,
                onCommunityWebsiteClicked,
                onTicketSellerWebsiteClicked,
                onDisplayMapClicked,
                onContactClicked,
            )
        }
        // Added after the partner rows, so the footer always sits at the end, even when the
        // partner list is empty.
        item {
            PartnersFooter()
        }
    }
}
