package com.zalririx.androidkit.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.credithistory.BaseHistoryFragment
import app.credithistory.CreditHistoryFragment
import app.melvera.JourneyHistoryFragment
import transactions.ui.PaymentHistoryFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zalririx.androidkit.R

/** The history screen that [HistoryActivity]'s graph starts with: one tab per history, opened on the section the activity asks for. */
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

    /** The tabs, in order; each makes a new fragment. */
    private val tabs: List<() -> Fragment> = listOf(::JourneyHistoryFragment, ::PaymentHistoryFragment, ::CreditHistoryFragment)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_history, container, false)
        val pager = view.findViewById<ViewPager2>(R.id.viewPager)!!
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size

            override fun createFragment(position: Int) = tabs[position]()
        }
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.tabs)!!, pager) { tab, position ->
            tab.setText(title(tabs[position]()))
        }.attach()
        if (savedInstanceState == null && HistoryActivity.getHistorySection(activity?.intent?.extras) == HistorySection.Credit) {
            pager.setCurrentItem(tabs.indexOfFirst { it() is CreditHistoryFragment }, false)
        }
        return view
    }

    private fun title(tab: Fragment): Int = (tab as? Tab)?.getTitle() ?: (tab as BaseHistoryFragment).title
}
