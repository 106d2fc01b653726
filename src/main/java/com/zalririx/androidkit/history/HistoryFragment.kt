package com.zalririx.androidkit.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/** The history screen that [HistoryActivity]'s graph starts with; its tabs are [Tab] fragments. */
class HistoryFragment : HistoryBaseFragment() {

    /** A fragment shown as one of the history's tabs. */
    interface Tab {
        /** The tab's label. */
        fun getTitle(): Int

        /** Hands the tab the id that the history was opened with. */
        fun setInitialParam(param: String?)
    }

    /** A tab that follows the history screen's events. */
    interface Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}
