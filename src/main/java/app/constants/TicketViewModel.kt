/*
 * Builds the ticket screen state by combining the selected traveller's class, a QR bitmap, ticket
 * info, authorisation metadata and two clock streams, then publishes it through ticketStateFlow.
 * State starts as Loading and becomes Data once every combined source has emitted; because
 * metadata is filtered until non-null, no Data appears before metadata is set. A second collector
 * copies validationState changes into an existing Data state. Both collectors start in init and
 * run in viewModelScope.
 */
package app.constants

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorDisplayModel
import app.errors.GenericApiErrorDisplay
import app.ticket.travelers.TicketsUiModelMapper
import app.ticket.travelers.TravellerUiModelMapper
import companion.ClockTicker
import companion.CompanionConfigStore
import companion.CompanionSorter
import companion.EpochTicker
import com.zalririx.common.domain.model.TravelAuthorisationMetadata
import com.zalririx.common.domain.model.UserClassLevel
import com.zalririx.common.resources.R
import com.zalririx.ticket.ui.model.TicketState
import com.zalririx.ticket.ui.model.TicketTravelersCounterUiModel
import com.zalririx.ticket.ui.model.TicketUiModel
import com.zalririx.ticket.ui.model.TicketValidityUiModel
import com.zalririx.ticket.ui.model.TicketsUiModel
import com.zalririx.ticket.ui.model.TravellerUiModel
import com.zalririx.ticket.ui.model.qr.ImageCodeResult
import com.zalririx.ticket.ui.model.qr.QrMaker
import logging.Logger
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class TicketViewModel(
    private val qrMaker: QrMaker,
    private val ticketsMapper: TicketsUiModelMapper,
    private val sortTravellers: CompanionSorter,
    private val travellerUiMapper: TravellerUiModelMapper,
    private val getOneTimeCompanionsConfiguration: CompanionConfigStore,
    deviceTimerCounter: ClockTicker,
    systemTimeCounter: EpochTicker,
) : ViewModel() {

    private val qrCodeResult: MutableStateFlow<ImageCodeResult?> = MutableStateFlow(null)
    private val ticketMetadataState: MutableStateFlow<TravelAuthorisationMetadata?> = MutableStateFlow(null)
    private val selectedTraveller: MutableStateFlow<TravellerUiModel?> = MutableStateFlow(null)
    private val zoneLabel: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Placeholder with no travellers, no tickets and blank validity text, so ticketInfo can join
     * the combine before real data arrives.
     */
    private val ticketInfo: MutableStateFlow<TicketsUiModel> = MutableStateFlow(
        TicketsUiModel(
            TicketTravelersCounterUiModel(),
            emptyList(),
            TicketValidityUiModel("", "", "", "")
        )
    )

    private val validationState: MutableStateFlow<ErrorDisplayModel?> = MutableStateFlow(null)

    /**
     * Shared lazily: each stateIn flow runs its upstream only while collected, which here means
     * while the combine in startTicketFlow is active.
     */
    private val qrBitmap: StateFlow<Bitmap?> =
        qrCodeResult.qrBitmap()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    private val systemTimeFlow: Flow<Long> =
        systemTimeCounter.timestampFlow()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), systemTimeCounter.currentTimestamp())

    /**
     * Seeded with the formatted current time so combine has a value before the first tick.
     */
    private val deviceTimeFlow: StateFlow<String> =
        deviceTimerCounter.tickEverySecond()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), deviceTimerCounter.formatCurrentTime())

    private val ticketState: MutableStateFlow<TicketState> = MutableStateFlow(TicketState.Loading)
    /**
     * Same instance as ticketState, exposed read-only.
     */
    val ticketStateFlow: StateFlow<TicketState> =
        ticketState

    /**
     * Both collectors depend on ticketState and validationState, which are initialised above, so
     * init must stay after those fields.
     */
    init {
        startTicketFlow()
        observeTicketState()
    }

    /**
     * Emits null while no traveller is selected, so it never holds back the combine.
     */
    private fun travellerFlow(): Flow<UserClassLevel?> =
        selectedTraveller
            .map { it?.classLevel }

    private fun timeValueFlow(): Flow<Pair<String, Long>> =
        combine(deviceTimeFlow, systemTimeFlow, ::Pair)

    private fun ticketDataFlow(): Flow<Triple<Bitmap?, TicketsUiModel, TravelAuthorisationMetadata?>> =
        combine(
            qrBitmap,
            ticketInfo,
            ticketMetadataState.adjustTicketsForMetadata(),
            ::Triple
        )

    private fun startTicketFlow() {
        combine(
            travellerFlow(),
            ticketDataFlow(),
            timeValueFlow(),
        ) { classLevel, ticketsData, timeValue ->
            val (bitmap, ticketsUiModel, metadata) = ticketsData
            // The first component is the formatted device time string and the second the epoch
            // timestamp from systemTimeFlow.
            val (systemTime, timeCount) = timeValue
            val ticketTravelAuthorisationId = metadata?.authorisationId

            // Elapsed milliseconds since the metadata offset; for example 1_000_000 minus an
            // offset of 880_000 gives 120_000, which toMinutes turns into 2, so authorisation is
            // available, while 119_999 truncates to 1 and it is not.
            val adjustedTimeCount = timeCount.adjustForAuthorisation()
            Logger.log("SystemTimeFlow value: $timeCount time: $adjustedTimeCount")
            ticketState.emit(
                TicketState.Data(
                    ticketData = TicketUiModel.Rejsekort(
                        qrBitmap = bitmap,
                        tickets = ticketsUiModel,
                        classLabel = classLevel.toClassLabel(),
                        zoneLabel = zoneLabel.value,
                        systemTime = systemTime,
                        // Available once at least two minutes have elapsed
                        isAuthorisationAvailable = TimeUnit.MILLISECONDS.toMinutes(adjustedTimeCount) >= 2L,
                        ticketTravelAuthorisationId = ticketTravelAuthorisationId
                    ),
                    errorDisplay = validationState.value
                )
            )
        }
            .catch {
                // catch ends the combined collection, so after any failure Data is no longer
                // rebuilt and only this error reaches the screen through observeTicketState.
                validationState.emit(
                    GenericApiErrorDisplay()
                )
            }
            .launchIn(viewModelScope)
    }

    private fun observeTicketState() {
        validationState
            .update()
            .launchIn(viewModelScope)
    }

    /**
     * With no metadata the value is subtracted from itself, giving 0 and keeping authorisation
     * unavailable.
     */
    private fun Long.adjustForAuthorisation(): Long =
        this - (ticketMetadataState.value?.timeOffset ?: this)

    /**
     * Errors emitted while the state is not yet Data are dropped, but startTicketFlow reads
     * validationState.value whenever it builds Data, so the latest error is still shown.
     */
    private fun Flow<ErrorDisplayModel?>.update(): Flow<Unit> =
        this
            .filter { (ticketState.value is TicketState.Data) }
            .map { errors ->
                val dataState = ticketState.value as TicketState.Data
                dataState.copy(
                    errorDisplay = errors
                )
            }
            .onEach(ticketState::emit)
            .map { Unit }

    // Passes values on only while metadata is present
    private fun Flow<TravelAuthorisationMetadata?>.adjustTicketsForMetadata(): Flow<TravelAuthorisationMetadata?> =
        this
            .filter { (ticketMetadataState.value != null) }

    /**
     * Null and any non-Success result both give a null bitmap.
     */
    private fun Flow<ImageCodeResult?>.qrBitmap(): Flow<Bitmap?> =
        this
            .map { (it as? ImageCodeResult.Success)?.bitmap }

    /**
     * Returns a string resource id, or null when no class is known, so the screen can omit the
     * label.
     */
    private fun UserClassLevel?.toClassLabel(): Int? =
        when (this) {
            null -> null
            UserClassLevel.FIRST -> R.string.TicketSettingsFirstClass
            UserClassLevel.SECOND -> R.string.TicketSettingsSecondClass
        }
}
