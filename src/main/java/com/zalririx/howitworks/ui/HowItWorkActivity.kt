package com.zalririx.howitworks.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.CompanionsTheme
import com.zalririx.howitworks.ui.model.HowItWorkUiModel
import com.zalririx.common.resources.R as AppResourceIds

/** How the app works: its cards, one per step, under the screen's title. */
class HowItWorkActivity : HowItWorksBaseActivity() {

    val cards = listOf(HowItWorkUiModel.StartJourney, HowItWorkUiModel.StopJourney, HowItWorkUiModel.TicketInspection)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(AppResourceIds.string.MenuItemHowItWorksKey)
        findViewById<ViewGroup>(com.zalririx.common.R.id.content_frame)!!.addView(
            ComposeView(this).apply {
                setContent {
                    CompanionsTheme {
                        Column(Modifier.padding(16.dp)) {
                            cards.forEach { Text(stringResource(it.title), Modifier.padding(vertical = 8.dp), style = MaterialTheme.typography.h6) }
                        }
                    }
                }
            },
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
