/*
 * Draws one row for an anonymous companion entry. The row shows a title, an optional description
 * and a counter selector, and the same minus and plus callbacks go both to that selector and to
 * screen-reader actions. The row merges its children's semantics into one node. Its custom
 * accessibility actions come from the model's enabled flags, so the actions a screen reader offers
 * follow the buttons. The description is either plain text or a link with an arrow icon, and
 * nothing is drawn when it is null.
 */
package app.companions

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import com.zalririx.common.resources.R as ResourcesR
import com.zalririx.companions.anonymous.R
import com.zalririx.companions.anonymous.ui.model.AnonymousCompanionUiModel
import app.ui.components.Hyperlink
import app.ui.theme.LinkColor
import app.ui.theme.dimens

@Composable
fun AnonymousCompanionsItem(
    model: AnonymousCompanionUiModel,
    onMinusClick: () -> Unit,
    onPlusClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A description adds lines under the title, so the content aligns to the top. With only the
    // title, that single line is centred against the counter selector.
    val verticalAlignment = if (model.description != null) Alignment.Top else Alignment.CenterVertically
    // The labels are resolved here in composable scope because stringResource is composable and
    // cannot be called inside the non-composable semantics lambda.
    val accessibilityLabelPlus = stringResource(id = ResourcesR.string.CompanionsAnonymousAddAccessibilityLabel)
    val accessibilityLabelMinus = stringResource(id = ResourcesR.string.CompanionsAnonymousRemoveAccessibilityLabel)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .semantics(true) {
                // Passing true to semantics merges descendants, so a screen reader treats the
                // whole row as one node. The custom actions then let the user decrement or
                // increment without reaching the individual buttons.
                companionSemantics(
                        model,
                        accessibilityLabelMinus,
                        accessibilityLabelPlus,
                        onMinusClick,
                        onPlusClick,
                )
            }
            .padding(vertical = MaterialTheme.dimens.itemPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = verticalAlignment,
    ) {
        // weight(1f) gives the column only the width left after the selector is measured, so a
        // long title wraps instead of pushing the selector out of the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = MaterialTheme.dimens.contentPadding, end = MaterialTheme.dimens.itemPadding),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimens.textSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = model.title,
                style = MaterialTheme.typography.h6,
            )
            // When the description is null nothing is emitted, so spacedBy adds no gap below the
            // title.
            AnonymousCompanionsItemDescription(description = model.description)
        }
        // The selector gets the same callbacks as the accessibility actions, so a tap and a
        // screen-reader action run the same code.
        CompanionCounterSelector(model, onMinusClick, onPlusClick)
    }
}

private fun SemanticsPropertyReceiver.companionSemantics(
    model: AnonymousCompanionUiModel,
    accessibilityLabelMinus: String,
    accessibilityLabelPlus: String,
    onMinusClick: () -> Unit,
    onPlusClick: () -> Unit,
) {
    // A new list is built each time the semantics block runs. If both flags are false the list is
    // empty and no custom actions are offered.
    customActions = mutableListOf<CustomAccessibilityAction>().apply {
        if (model.minusButtonEnabled) {
            // The action returns true to report that it was handled. It is added only while the
            // minus button is enabled, so a disabled button has no accessibility action.
            add(
                CustomAccessibilityAction(
                    label = accessibilityLabelMinus,
                    action = { onMinusClick(); true },
                ),
            )
        }
        if (model.plusButtonEnabled) {
            add(
                CustomAccessibilityAction(
                    label = accessibilityLabelPlus,
                    action = { onPlusClick(); true },
                ),
            )
        }
    }
}

@Composable
private fun AnonymousCompanionsItemDescription(description: AnonymousCompanionUiModel.Description?) =
    when (description) {
        is AnonymousCompanionUiModel.Description.Link -> AnonymousCompanionsItemDescriptionLink(description)
        is AnonymousCompanionUiModel.Description.Text -> AnonymousCompanionsItemDescriptionText(description)
        // The null branch lets the caller pass a model without a description, and nothing is
        // drawn.
        null -> {}
    }

@Composable
private fun AnonymousCompanionsItemDescriptionLink(link: AnonymousCompanionUiModel.Description.Link) =
    Row( verticalAlignment = Alignment.CenterVertically) {
        // contentDescription is null, which marks the arrow as decorative so only the link text is
        // announced.
        Image(
                painter = painterResource(id = R.drawable.ic_companion_link_arrow),
                contentDescription = null,
        )
        Spacer(modifier = Modifier.width(MaterialTheme.dimens.contentPadding))
        // The whole text uses body1, and linkStyle additionally colours and underlines the link
        // span.
        Hyperlink(
                text = link.description,
                url = link.url,
                style = MaterialTheme.typography.body1,
                linkStyle = SpanStyle(color = LinkColor, textDecoration = TextDecoration.Underline),
        )
    }

@Composable
private fun AnonymousCompanionsItemDescriptionText(text: AnonymousCompanionUiModel.Description.Text) =
    Text(
        text = text.description,
        style = MaterialTheme.typography.body1,
    )
