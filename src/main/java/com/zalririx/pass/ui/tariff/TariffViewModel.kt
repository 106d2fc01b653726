/*
 * Drives the tariff selection screen: the first collection of stateFlow loads tariffs, for one
 * community or for all. The mapped result either goes straight to a single TariffDestination or
 * becomes header-grouped list items in pendingAction. Item click listeners turn the clicked tariff
 * and pass meta into a destination, and purchaseHalfFare saves a Half Fare pass before pointing at
 * its pass form. Every destination is written into selectionState, which collectors observe
 * through stateFlow until clearDestinationSelection resets it, while loading progress and failures
 * go to the inherited loading and messages values.
 */
package com.zalririx.pass.ui.tariff

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.Pass
import com.zalririx.common.domain.model.TariffId
import com.zalririx.common.domain.model.Timestamp
import com.zalririx.common.domain.model.UserClassLevel
import com.zalririx.common.ui.model.StringResLabelUiModel
import com.zalririx.pass.R
import com.zalririx.pass.ui.model.PassForm
import com.zalririx.pass.ui.model.PassHolderUiModel
import com.zalririx.pass.ui.model.PassMetaUiModel
import com.zalririx.pass.ui.model.TariffUiModel
import com.zalririx.pass.ui.tariff.model.TariffMetaLabelItemModel
import com.zalririx.pass.ui.tariff.model.TariffTravelcard
import com.zalririx.pass.ui.tariff.model.TravelcardSelectionState
import app.errors2.toErrorModel
import app.ui.list.ListItemModel
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2
import mappers.PassHolderDomainMapper
import mappers.PassUiModelMapper
import mapper.TariffUiMapper as TariffMapper
import app.passes.PassSaver
import app.repository.RouteRepositoryImpl
import app.pass.ui.DecoratedListViewModel

class TariffViewModel(
    private val tariffRepository: RouteRepositoryImpl,
    private val savePass: PassSaver,
    itemDecoration: DividerItemDecoration,
    private val mapper: TariffMapper,
    private val passHolderDomainMapper: PassHolderDomainMapper,
    private val passUiModelMapper: PassUiModelMapper,
    savedStateHandle: SavedStateHandle
) : DecoratedListViewModel(itemDecoration) {

    private val passHolder: PassHolderUiModel = TariffArgs.from(savedStateHandle).passHolder
    /**
     * A null community id in the arguments means no filter, which makes loadTariffs fetch every
     * tariff.
     */
    private val communityId: CommunityId? = TariffArgs.from(savedStateHandle).communityId?.let { CommunityId(it) }

    private val selectionState = MutableStateFlow(TravelcardSelectionState())
    /**
     * onStart runs before selectionState is collected, so the load finishes first.
     * WhileSubscribed(5000) stops the upstream five seconds after the last collector leaves, and a
     * later collection restarts it and loads again.
     */
    val stateFlow: StateFlow<TravelcardSelectionState> = selectionState
        .onStart {
            Logger2.info("Initialising view model data")
            loadTariffs(communityId)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), TravelcardSelectionState())

    // ── Data loading ──

    private suspend fun loadTariffs(communityId: CommunityId?) {
        // Cleared only after both outcome handlers, so the flag spans the fetch whichever way it
        // ends.
        loading.value = true

        val result = when (communityId) {
            null -> tariffRepository.fetchAllTariffs()
            else -> tariffRepository.fetchTariffs(communityId)
        }

        result.onSuccess { tariffs ->
            publishTariffs(tariffs.map(mapper::map))
        }
        result.onFailure {
            messages.value = it.toErrorModel()
        }

        loading.value = false
    }

    // ── Tariff selection (list item click → destination) ──

    private fun onTariffItemClicked(
        tariff: TariffUiModel,
        data: Any
    ) {
        // Any payload other than a TariffItem leaves the destination unchanged.
        if (data !is TariffMetaLabelItemModel.TariffItem) return

        // Such a tariff has at least one meta but neither Half Fare nor Swiss Pass, so firstOrNull
        // picks its first meta.
        val passForm = PassForm(
            passHolder = passHolder,
            tariff = tariff,
            passMeta = tariff.passMetas.firstOrNull()
        )
        setDestination(TariffDestination.SingleTariffDestination(passForm))
    }

    /**
     * Does nothing when the payload is not a TariffTravelcard or when createDestination returns
     * null for the meta type.
     */
    private fun onTravelcardClicked(
        tariff: TariffUiModel,
        passMeta: PassMetaUiModel,
        data: Any
    ) {
        (data as? TariffTravelcard)
            ?.let { createDestination(tariff, passMeta) }
            ?.let { setDestination(it) }
    }

    /**
     * Only Swiss Pass and Half Fare metas map to a destination: Swiss Pass wraps a full pass form,
     * while Half Fare only hands on its tariff and meta under a custom route. Every other meta
     * type yields null.
     */
    private fun createDestination(
        tariff: TariffUiModel,
        meta: PassMetaUiModel
    ): TariffDestination? = when (meta) {
        is PassMetaUiModel.SwissPass ->
            TariffDestination.SwissPassDestination(
                PassForm(
                    passHolder = passHolder,
                    tariff = tariff,
                    passMeta = meta
                )
            )

        is PassMetaUiModel.HalfFare ->
            TariffDestination.HalfFareDestination(tariff = tariff, meta = meta)

        else -> null
    }

    // ── Publish tariff distribution ──

    private fun publishTariffs(displayTariffs: List<TariffUiModel>) {
        when {
            // Checked first, and all is true on an empty list, so no tariffs at all, or a single
            // tariff without metas, lead to travelcard selection rather than the single-tariff
            // branch.
            displayTariffs.all { it.passMetas.isEmpty() } -> {
                setDestination(TariffDestination.TravelcardSelectionDestination)
            }

            // One tariff with metas skips the list; SingleTariffDestination then opens the pass
            // form directly if that tariff has exactly one meta.
            displayTariffs.size == 1 -> {
                val tariff = displayTariffs.first()
                val passForm = PassForm(
                    passHolder = passHolder,
                    tariff = tariff,
                    passMeta = tariff.passMetas.firstOrNull()
                )
                setDestination(TariffDestination.SingleTariffDestination(passForm))
            }

            else -> {
                // Reached with two or more tariffs, at least one of which has metas.
                buildTariffItems(displayTariffs)
            }
        }
    }

    // ── StateFlow updates ──

    private fun setDestination(destination: TariffDestination) {
        selectionState.update { it.withDestination(destination) }
    }

    private fun createTravelcardItem(
        tariff: TariffUiModel,
        passMeta: PassMetaUiModel
    ): ListItemModel {
        // The listener captures tariff and passMeta, so the click handler gets them without
        // reading them back from the row payload.
        val model = TariffTravelcard(passMeta)
        return ListItemModel(model, R.layout.item_tariff_travelcard).apply {
            setItemClickListener { data -> onTravelcardClicked(tariff, passMeta, data) }
        }
    }

    private fun buildTariffItems(displayTariffs: List<TariffUiModel>) {
        // Tariffs without metas are dropped here; publishTariffs only calls this when at least one
        // tariff has metas, so the result is not empty.
        val tariffsToRender = displayTariffs.filter { it.passMetas.isNotEmpty() }
        val tariffItems = mutableListOf<ListItemModel>()
        val travelcardItems = mutableListOf<ListItemModel>()

        tariffsToRender.forEach { tariff ->
            val meta = tariff.passMetas
                .filterIsInstance<PassMetaUiModel.HalfFare>()
                .firstOrNull()
            // Each tariff yields exactly one row, and Half Fare wins over Swiss Pass. A tariff
            // with metas [SwissPass, HalfFare] becomes a Half Fare travelcard, and only tariffs
            // with neither become plain tariff rows.
            when {
                meta != null -> {
                    travelcardItems += createTravelcardItem(tariff, meta)
                }

                tariff.passMetas
                    .filterIsInstance<PassMetaUiModel.SwissPass>()
                    .firstOrNull() != null -> {
                    travelcardItems += createTravelcardItem(
                        tariff = tariff,
                        passMeta = tariff.passMetas
                            .filterIsInstance<PassMetaUiModel.SwissPass>()
                            .first()
                    )
                }

                else -> {
                    val model = TariffMetaLabelItemModel.TariffItem(tariff.label)
                    tariffItems += ListItemModel(model, R.layout.item_tariff).apply {
                        setItemClickListener { data -> onTariffItemClicked(tariff, data) }
                    }
                }
            }
        }

        // Travelcards come before tariffs, and each group's header is added only when the group
        // has rows. For example, one Half Fare and two plain tariffs give header, travelcard,
        // header, tariff, tariff.
        pendingAction.value = buildList {
            if (travelcardItems.isNotEmpty()) {
                add(
                    ListItemModel(
                        data = StringResLabelUiModel(com.zalririx.common.resources.R.string.TicketSettingsRegionCardsTitle),
                        viewType = com.zalririx.common.R.layout.header_text_item
                    )
                )
                addAll(travelcardItems)
            }
            if (tariffItems.isNotEmpty()) {
                add(
                    ListItemModel(
                        data = StringResLabelUiModel(com.zalririx.common.resources.R.string.TicketSettingsTariffCardsTitle),
                        viewType = com.zalririx.common.R.layout.header_text_item
                    )
                )
                addAll(tariffItems)
            }
        }
    }

    fun purchaseHalfFare(
        tariff: TariffUiModel,
        passMeta: PassMetaUiModel.HalfFare,
        onComplete: () -> Unit
    ) {
        val instant = Instant.now().toEpochMilli()
        viewModelScope.launch {
            // Only the tariff id and the call-time timestamp vary between calls; the class level
            // is always FIRST and the other three arguments are null.
            val pass = Pass.HalfFarePass(
                null,
                TariffId(tariff.id),
                UserClassLevel.FIRST,
                Timestamp(instant),
                null,
                null
            )

            val result = savePass.savePass(
                pass = pass,
                holder = passHolderDomainMapper.map(passHolder)
            )

            result.onSuccess {
                setDestination(
                    TariffDestination.PassFormDestination(
                        PassForm(
                            passHolder = passHolder,
                            tariff = tariff,
                            passMeta = passMeta
                        ).apply {
                            // The pass returned by savePass, not the one built above, becomes the
                            // form's current pass.
                            currentPass = passUiModelMapper.map(it)
                        }
                    )
                )
            }
            result.onFailure {
                messages.value = it.toErrorModel()
            }

            // Runs after either outcome is handled, but inside the coroutine, so it is skipped if
            // viewModelScope is cancelled before savePass returns.
            onComplete()
        }
    }

    /**
     * Finds the Half Fare travelcard in the currently displayed list items,
     * together with its position in the list.
     */
    fun findHalfFareTravelcard(): Pair<Int, TariffTravelcard>? {
        val items = pendingAction.value as? List<*> ?: return null
        // The index counts header rows too, so when travelcards are listed the first possible
        // match is at 1, just below the travelcard header.
        val index = items.indexOfFirst { ((it as ListItemModel).data as? TariffTravelcard)?.meta is PassMetaUiModel.HalfFare }
        if (index < 0) return null
        return Pair(index, (items[index] as ListItemModel).data as TariffTravelcard)
    }

    fun clearDestinationSelection() {
        // Resets the destination to null, so the state no longer points anywhere and later
        // collectors do not see the same destination again.
        selectionState.update { it.withDestination(null) }
    }
}
