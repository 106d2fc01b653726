package com.zalririx.androidkit.travel.region.model

import androidx.annotation.ColorRes
import com.zalririx.common.ui.model.Visibility

/**
 * What the travel screen's region row (component_region_settings) shows: the station as its title, the community
 * ([stationName], as journey.ui.RegionSettingsUiMapper fills it), the station choice's subtitle and badge, the icon's
 * colour and the row's accessibility label.
 */
data class RegionSettingsUiModel(
    val title: String,
    val subtitleVisibility: Visibility,
    val stationName: String,
    @ColorRes val iconColor: Int,
    val badgeVisibility: Visibility,
    val accessibilityLabel: String,
)
