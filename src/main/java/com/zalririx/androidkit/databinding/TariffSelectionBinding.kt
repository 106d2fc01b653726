package com.zalririx.androidkit.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zalririx.android.R
import com.zalririx.androidkit.common.adapter.PassAdapter
import com.zalririx.pass.ui.tariff.PassMetaSelectionViewModel

/**
 * Binding of tariff_selection: the kinds of pass of the view model's tariff in the list's [PassAdapter], once both
 * the view model and the lifecycle owner are set; a tap chooses the kind.
 */
class TariffSelectionBinding private constructor(private val root: View) : ViewBinding {
    val recyclerView: RecyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
        layoutManager = LinearLayoutManager(root.context)
    }

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            bind()
        }

    var viewModel: PassMetaSelectionViewModel? = null
        set(value) {
            field = value
            bind()
        }

    private fun bind() {
        val owner = lifecycleOwner ?: return
        val model = viewModel ?: return
        model.metas.observe(owner) { metas -> (recyclerView.adapter as? PassAdapter)?.submit(metas, model::select) }
    }

    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TariffSelectionBinding(inflater.inflate(R.layout.tariff_selection, parent, attachToParent))
    }
}
