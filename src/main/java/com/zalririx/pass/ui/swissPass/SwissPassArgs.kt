package com.zalririx.pass.ui.swissPass

import androidx.lifecycle.SavedStateHandle
import com.zalririx.pass.ui.model.PassForm

/** The SwissPass screen's argument (PassNavigator sets it): the pass form it opens on. */
class SwissPassArgs(private val passForm: PassForm) {
    fun toForm(): PassForm = passForm

    companion object {
        fun fromSavedStateHandle(handle: SavedStateHandle) = SwissPassArgs(handle.get<PassForm>("passForm")!!)
    }
}
