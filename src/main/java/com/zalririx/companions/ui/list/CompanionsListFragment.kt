/*
 * Lists the user's saved companions from the companion repository. Tapping one opens its details;
 * the add menu opens the details for a new companion of the picked type. While the view is at
 * least started, each result the repository emits replaces the whole list, hides the progress
 * indicator and shows the empty view when nothing is left. A failed result is logged and treated
 * as empty. Details are opened by navigation with the companion's id, null for a new one, and its
 * type.
 */
package com.zalririx.companions.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalririx.common.domain.model.CompanionType
import com.zalririx.companions.R
import com.zalririx.companions.domain.model.TravelCompanion
import companions.CompanionRepositoryApi
import kotlinx.coroutines.launch
import logging.Logger
import com.zalririx.common.resources.R as Strings

/** The user's saved companions; one opens its details, the add menu a new one's. */
class CompanionsListFragment : CompanionsListBaseFragment() {
    /**
     * Has to be assigned before onViewCreated collects its companions; reading a lateinit property
     * before that throws.
     */
    lateinit var companionRepository: CompanionRepositoryApi

    /**
     * Lives as long as the fragment, so a recreated view starts with the last list until the next
     * emission arrives.
     */
    private val adapter = CompanionsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_companions_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.requireViewById<RecyclerView>(R.id.companionsList)
        val empty = view.requireViewById<View>(R.id.companionsEmptyList)
        val progress = view.requireViewById<View>(R.id.companionsProgressBar)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        // Bound to the view lifecycle at RESUMED, so the add menu shows only while the screen is
        // resumed and goes away with the view.
        requireActivity().addMenuProvider(AddMenu(), viewLifecycleOwner, Lifecycle.State.RESUMED)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled below STARTED and begins again on return, so the list is
            // reloaded each time the screen comes back.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                companionRepository.companions.collect { result ->
                    result.onFailure { Logger.log("Companions not loaded: $it") }
                    // A failure falls back to an empty set, so the empty view shows instead of an
                    // error; the set's iteration order becomes the row order.
                    val companions = result.getOrDefault(emptySet()).toList()
                    adapter.companions = companions
                    progress.isVisible = false
                    empty.isVisible = companions.isEmpty()
                }
            }
        }
    }

    /**
     * A null companionId stands for a companion not saved yet; the details screen then creates one
     * of the given type.
     */
    private fun openDetails(companionId: String?, type: CompanionType) {
        findNavController().navigate(
            R.id.toCompanionDetailsFragment,
            bundleOf("companionId" to companionId, "companionType" to type),
        )
    }

    private inner class AddMenu : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = menuInflater.inflate(R.menu.companion_add_menu, menu)

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // Items not handled here return false, so other menu providers or the activity can
            // still handle them.
            val type = when (menuItem.itemId) {
                R.id.menu_add_human -> CompanionType.HUMAN
                R.id.menu_add_dog -> CompanionType.DOG
                R.id.menu_add_bike -> CompanionType.BIKE
                else -> return false
            }
            openDetails(null, type)
            return true
        }
    }

    private inner class CompanionsAdapter : RecyclerView.Adapter<CompanionHolder>() {
        var companions: List<TravelCompanion> = emptyList()
            set(value) {
                field = value
                // Every assignment rebinds all rows, since each emission replaces the whole list
                // at once.
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CompanionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_companions_list, parent, false))

        override fun getItemCount() = companions.size

        override fun onBindViewHolder(holder: CompanionHolder, position: Int) {
            val companion = companions[position]
            // The when covers every subtype of the sealed TravelCompanion, so a new subtype will
            // not compile until it is mapped here.
            val type = when (companion) {
                is TravelCompanion.HumanCompanion -> CompanionType.HUMAN
                is TravelCompanion.DogCompanion -> CompanionType.DOG
                is TravelCompanion.BikeCompanion -> CompanionType.BIKE
            }
            // A companion with no display name shows a fallback for its type; a dog with a null
            // displayName gets the CompanionNameFallbackDog text.
            holder.name.text = companion.displayName ?: holder.itemView.context.getString(
                when (type) {
                    CompanionType.HUMAN -> Strings.string.CompanionNameFallbackPerson
                    CompanionType.DOG -> Strings.string.CompanionNameFallbackDog
                    CompanionType.BIKE -> Strings.string.CompanionNameFallbackBike
                },
            )
            // The listener captures this row's companion, so a recycled holder is rebound to the
            // companion now in its position.
            holder.itemView.setOnClickListener { openDetails(companion.id.value, type) }
        }
    }

    private class CompanionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.text_companions_list_name)
    }
}
