/*
 * Renders one partner entry as a vertical block. A top row puts the logo and website link on the
 * left and the ticket seller name and link on the right. Below it come a map link, the
 * description, a full-width contact button and a closing divider. Each tappable element hands the
 * whole Partner to its callback and does nothing else, so opening links, maps or contact is left
 * to the caller. Spacing comes from the theme's companionsDimens.
 */
package partners

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.button.buttonRounded
import app.ui.button.buttonTransparent
import app.ui.theme.DividerColor
import app.ui.theme.LinkColor
import app.ui.theme.companionsDimens
import com.zalririx.about.R
import com.zalririx.about.data.model.Partner
import com.zalririx.common.resources.R as AppResourceIds
import java.net.URL

/**
 * Every callback defaults to a no-op, so a caller can wire only the actions it supports.
 */
@Composable
fun PartnerItem(
    partner: Partner,
    onWebsiteClick: (Partner) -> Unit = {},
    onTicketSellerWebsiteClick: (Partner) -> Unit = {},
    onMapClick: (Partner) -> Unit = {},
    onContactClick: (Partner) -> Unit = {}
) {
    // The top sectionSpacing separates stacked entries, and the divider at the bottom ends each
    // one.
    Column(
        modifier = Modifier.padding(top = MaterialTheme.companionsDimens().sectionSpacing),
    ) {
        // Both inner columns use weight(1f), so they split the width left after padding and the
        // spacer equally; with 328dp inside the padding and an 8dp spacer, each column would get
        // 160dp.
        Row(
            modifier =
                Modifier.fillMaxWidth()
                    .padding(horizontal = MaterialTheme.companionsDimens().horizontalPadding),
        ) {
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
            ) {
                // A null contentDescription leaves the logo out of accessibility output; the size
                // is fixed at 16 by 32dp whatever the image's own size.
                Image(
                    painter = painterResource(partner.logoImageResId),
                    contentDescription = null,
                    modifier = Modifier.size(width = 16.dp, height = 32.dp),
                )
                // The label is only the URL's host and port, and a single ellipsized line keeps a
                // long host inside its half-width column.
                buttonTransparent(
                    onClick = { onWebsiteClick(partner) },
                    text = getUrlAuthority(partner.url),
                    contentColor = LinkColor,
                    contentPadding = PaddingValues(vertical = MaterialTheme.companionsDimens().compactSpacing),
                    textStyle = MaterialTheme.typography.caption,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            Spacer(modifier = Modifier.width(MaterialTheme.companionsDimens().compactSpacing))

            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.End,
            ) {
                // A fixed resource label sits above the partner's ticketSeller text, and both are
                // right-aligned to match the column's End alignment.
                Text(
                    text = stringResource(AppResourceIds.string.PartnerName),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.caption,
                )
                Text(
                    text = partner.ticketSeller,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.caption,
                )
                // This link shows the ticket seller's URL host; a tap reports onTicketSellerWebsiteClick.
                buttonTransparent(
                    onClick = { onTicketSellerWebsiteClick(partner) },
                    text = getUrlAuthority(partner.ticketSellerUrl),
                    contentColor = LinkColor,
                    contentPadding = PaddingValues(vertical = MaterialTheme.companionsDimens().compactSpacing),
                    textStyle = MaterialTheme.typography.caption,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }

        // The map link sits outside the row, so it repeats the horizontal padding to line up with
        // the columns above.
        buttonTransparent(
            onClick = { onMapClick(partner) },
            text = stringResource(AppResourceIds.string.ShowMapLabelText),
            modifier = Modifier.padding(horizontal = MaterialTheme.companionsDimens().horizontalPadding),
            contentColor = LinkColor,
            icon = R.drawable.map_red,
            contentPadding = PaddingValues(vertical = MaterialTheme.companionsDimens().compactSpacing),
        )

        // The description is a string resource id on Partner, not literal text, so it follows the
        // app's locale.
        Text(
            text = stringResource(partner.descriptionResId),
            modifier =
                Modifier.padding(top = MaterialTheme.companionsDimens().textSpacing)
                    .padding(horizontal = MaterialTheme.companionsDimens().horizontalPadding),
            style = MaterialTheme.typography.body1,
        )

        // Top padding is applied before horizontal padding, so the button keeps full width minus
        // the side margins.
        buttonRounded(
            text = stringResource(AppResourceIds.string.MenuItemContactKey),
            modifier =
                Modifier.fillMaxWidth()
                    .padding(top = MaterialTheme.companionsDimens().sectionSpacing)
                    .padding(horizontal = MaterialTheme.companionsDimens().horizontalPadding),
            onClick = { onContactClick(partner) },
        )

        // A 1dp line in DividerColor, with dividerSpacing above it.
        Divider(
            modifier = Modifier.padding(top = MaterialTheme.companionsDimens().dividerSpacing),
            color = DividerColor,
            thickness = 1.dp,
        )
    }
}

// Shows only the authority part (host and port) of a non-empty URL.
@Composable
private fun getUrlAuthority(url: String): String = if (url.isNotEmpty()) URL(url).authority!! else url
