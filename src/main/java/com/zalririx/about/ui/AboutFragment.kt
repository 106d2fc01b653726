/*
 * Builds the about menu in Compose inside a plain view: three full-width text rows, each followed
 * by a divider. Tapping the partners row moves along this fragment's navigation graph. The company
 * row and the kilometres row each start their own activity above the one hosting the menu, so this
 * fragment's back stack stays unchanged.
 */
package com.zalririx.about.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import app.ui.theme.CompanionsTheme
import com.zalririx.about.R
import com.zalririx.about.easteregg.ui.EasterEggActivity
import com.zalririx.about.ui.company.AboutCompanyActivity
import com.zalririx.common.resources.R as AppResourceIds

/**
 * The about menu: the partner communities, the company and the user's year in kilometres.
 */
class AboutFragment : BaseAboutFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                CompanionsTheme {
                    Column {
                        // clickable sits outside padding, so the 16 dp margin is part of the touch
                        // target, and fillMaxWidth makes the whole row tappable, not just the
                        // text. findNavController needs this fragment to be hosted in a NavHost,
                        // or the tap throws.
                        Text(
                            stringResource(AppResourceIds.string.AboutMenuPartnersTitle),
                            Modifier.fillMaxWidth().clickable { findNavController().navigate(R.id.toPartners) }.padding(16.dp),
                        )
                        Divider()
                        // requireContext is read at tap time, when the fragment is attached, not
                        // when the content is composed.
                        Text(
                            stringResource(AppResourceIds.string.AboutMenuCompanyTitle),
                            Modifier.fillMaxWidth().clickable { startActivity(Intent(requireContext(), AboutCompanyActivity::class.java)) }.padding(16.dp),
                        )
                        Divider()
                        Text(
                            stringResource(AppResourceIds.string.EasterEggTitle),
                            Modifier.fillMaxWidth().clickable { startActivity(Intent(requireContext(), EasterEggActivity::class.java)) }.padding(16.dp),
                        )
                        Divider()
                    }
                }
            }
        }
}
