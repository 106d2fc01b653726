/*
 * Builds the login-methods settings screen as one full-size column. A section title sits over a
 * lazy list of method rows. Only when a mobile number item exists, a second titled section follows
 * with that row and an explanatory label. A spacer then fills the remaining height. List-row
 * clicks are forwarded with the row's id, while the mobile row's click goes to
 * onMobileNumberDisconnect instead.
 */
package app.login.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.components.SectionTitle
import app.ui.theme.AppColors
import app.ui.theme.spacing
import com.zalririx.common.resources.R
import com.zalririx.login.domain.model.LoginMethodId
import com.zalririx.login.ui.model.LoginMethodsUiModel

@Composable
fun LoginMethodsScreenData(
    uiModel: LoginMethodsUiModel,
    onItemClick: (LoginMethodId) -> Unit = {},
    onMobileNumberDisconnect: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.fillMaxSize()) {

        SectionTitle(
            stringResource(R.string.LoginMethodsSettingsLoginMethodsSectionTitle)
        )
        LazyColumn {
            // No key is supplied, so rows are tracked by position; each row's click passes its own
            // item.id to onItemClick.
            items(uiModel.loginMethodsItem) { item ->
                LoginMethodsListItem(
                    model = item,
                    onClick = { onItemClick(item.id) }
                )
            }
        }

        uiModel.mobileNumberItem?.let {
            SectionTitle(
                stringResource(R.string.LoginMethodsSettingsMobileNumberSectionTitle)
            )

            // The id handed to onClick is dropped here; a click on this row's action only calls
            // onMobileNumberDisconnect.
            LoginMethodsListItem(
                model = it,
                onClick = { onMobileNumberDisconnect() }
            )

            Text(
                text = stringResource(R.string.LoginMethodsSettingsDisconnectMobileNumberLabel),
                style = MaterialTheme.typography.body1,
                modifier = Modifier
                    .background(AppColors.background)
                    .padding(
                        top = MaterialTheme.spacing.medium,
                        start = MaterialTheme.spacing.small,
                        end = MaterialTheme.spacing.small
                    )
                    .fillMaxWidth()
            )
        }

        // Placed last, the spacer takes the height left after the earlier children and paints it
        // with the background color.
        Spacer(
            modifier = Modifier
                .background(AppColors.background)
                .fillMaxSize()
        )
    }
}
