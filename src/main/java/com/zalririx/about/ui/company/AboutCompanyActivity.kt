/*
 * Shows the company's name, its address and a link to its website, composed into the content frame
 * under a toolbar titled like the about menu's company row. The link button hands the website
 * address to whatever app handles a view intent for it. The up arrow simply closes the screen.
 */
package com.zalririx.about.ui.company

import android.content.Intent
import android.net.Uri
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
import app.ui.button.buttonTransparent
import app.ui.theme.CompanionsTheme
import app.ui.theme.LinkColor
import com.zalririx.about.R
import com.zalririx.common.resources.R as AppResourceIds

/**
 * The company behind the app: its name, address and website.
 */
class AboutCompanyActivity : BaseAboutCompanyActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // toolbar and content_frame are read only after this call; the !! below throws if the
        // layout in place has no content_frame.
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.title = getString(AppResourceIds.string.AboutMenuCompanyTitle)
        findViewById<ViewGroup>(com.zalririx.common.R.id.content_frame)!!.addView(
            ComposeView(this).apply {
                setContent {
                    CompanionsTheme {
                        Column(Modifier.padding(16.dp)) {
                            Text(stringResource(R.string.CompanyName), style = MaterialTheme.typography.h6)
                            Text(stringResource(R.string.CompanyAddress))
                            // The button's text is a separate resource from the address it opens,
                            // so the shown form can differ from the URL.
                            buttonTransparent(
                                onClick = { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.CompanyWebsiteUrl)))) },
                                text = stringResource(R.string.CompanyWebsiteDisplay),
                                contentColor = LinkColor,
                            )
                        }
                    }
                }
            },
        )
    }

    /**
     * Up closes this activity instead of going to a parent screen, so it returns to whatever
     * started it; true reports the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
