/*
 * Inflates the layout shown when there is no pass, without attaching it to the container. It
 * empties its view cache when the view is destroyed, so the map holds no views from the old
 * layout.
 */
package com.zalririx.pass.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalririx.pass.R

class NoPassFragment : BaseNoPassFragment() {

    private val viewCache = mutableMapOf<Int, View?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.no_pass_or_card, container, false)

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }
}
