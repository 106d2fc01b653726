/*
 * Shows a screen where the user picks how many anonymous companions of each type travel along,
 * with a plus and a minus button per type. The public composable collects the view model's UI
 * state and hands it, together with the view model's click handlers, to a stateless content
 * composable. The content lays out a heading, a description and one row per companion from the
 * model. Button presses only forward the row's traveler type back to the view model, and the new
 * counts reach the screen again through the collected state.
 */
package app.companions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.theme.DividerColor
import app.ui.theme.spacing
import com.zalririx.common.domain.model.OneTimeTravelerType
import com.zalririx.common.resources.R
import com.zalririx.companions.anonymous.ui.model.AnonymousCompanionsUiModel

@Composable
fun AnonymousCompanionsScreen(
    viewModel: AnonymousCompanionsViewModel,
    modifier: Modifier = Modifier,
) {
    // Collection runs only while the lifecycle is at least STARTED, and each new model emitted by
    // the view model triggers recomposition.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The content takes a plain model and callbacks rather than the view model, so it can be
    // rendered with any model.
    AnonymousCompanionsScreenContent(
        model = state,
        onMinusClick = viewModel::onMinusClick,
        onPlusClick = viewModel::onPlusClick,
        modifier = modifier
    )
}

@Composable
private fun AnonymousCompanionsScreenContent(
    model: AnonymousCompanionsUiModel,
    onMinusClick: (OneTimeTravelerType) -> Unit,
    onPlusClick: (OneTimeTravelerType) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacing.screenHorizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.CompanionsAnonymousAddTravellersLabel),
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // Marks the title as a heading so accessibility services can jump to it.
                    heading()
                },
            style = MaterialTheme.typography.h5,
        )
        Text(
            text = stringResource(R.string.CompanionsAnonymousAddTravellersDescription),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = MaterialTheme.spacing.descriptionTopPadding,
                    bottom = MaterialTheme.spacing.descriptionBottomPadding,
                ),
            style = MaterialTheme.typography.body1,
        )
        Column(
            modifier = Modifier
                .padding(vertical = MaterialTheme.spacing.listVerticalPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Rows follow the order of the model's list, and each lambda captures the row's own
            // type, so a press on the third row reports the third row's type; a divider is drawn
            // after every row, including the last.
            model.companions.forEach { item ->
                AnonymousCompanionsItem(
                        model = item,
                        onMinusClick = { onMinusClick(item.type) },
                        onPlusClick = { onPlusClick(item.type) },
                    )
                // Thin separator line below each companion row
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(DividerColor),
                )
            }
        }
    }
}
