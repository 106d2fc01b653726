package com.zalririx.pass.ui.tariff

import androidx.lifecycle.SavedStateHandle
import com.zalririx.pass.ui.model.PassHolderUiModel

/** The tariff choice's arguments (RegionNavigation sets them): whose pass, and the community's id (null: all tariffs). */
class TariffArgs(val passHolder: PassHolderUiModel, val communityId: String?) {
    companion object {
        fun from(handle: SavedStateHandle) = TariffArgs(handle.get<PassHolderUiModel>("passHolder")!!, handle.get<String>("communityId"))
    }
}
