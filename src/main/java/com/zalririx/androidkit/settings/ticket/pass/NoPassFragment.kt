package com.zalririx.androidkit.settings.ticket.pass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalririx.androidkit.R

class NoPassFragment : Fragment() {

    private val viewCache = mutableMapOf<Int, View?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.no_pass_or_card, container, false)

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops cached view references so they do not outlive the destroyed view hierarchy while
        // the fragment stays alive.
        clearViewCache()
    }
}
