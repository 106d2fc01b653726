/*
 * Drives a ticket detail screen: showTravelAuthorisations takes one authorisation with its
 * travellers and fans it out into LiveData and StateFlow fields that the screen observes. The
 * first traveller feeds the traveller model and the yearly pass image. The token kind picks
 * between an image, a barcode drawn by QrMaker and a plain string code, and the sorted traveller
 * list becomes the tickets model. A one-second tick, started during construction, recomputes the
 * time elapsed since the authorisation's start, and that same computation sets connectivityFlow.
 * The config observer and the per-authorisation community lookup both write communityAvailable, so
 * whichever writes last wins.
 */
package app.ticket.ui

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.errors.GenericApiErrorDisplay
import app.ticket.travelers.TicketsUiModelMapper
import app.ticket.travelers.TravellerUiModelMapper
import com.zalririx.common.domain.model.AdditionalInfo
import com.zalririx.common.domain.model.PassInfo
import com.zalririx.common.domain.model.TrackerDetails
import com.zalririx.common.domain.model.TravelAuthorisation
import com.zalririx.common.domain.model.TravelAuthorisationMetadata
import com.zalririx.common.domain.model.TravelAuthorisationsAndTravellers
import com.zalririx.common.domain.model.OneTimeCompanionConfiguration
import com.zalririx.common.domain.model.TravelToken
import com.zalririx.common.domain.model.Traveler
import com.zalririx.common.ui.model.CommunityDrawableUiModel
import com.zalririx.common.ui.model.Visibility
import com.zalririx.ticket.ui.model.TicketTravelersCounterUiModel
import com.zalririx.ticket.ui.model.TravellerUiModel
import com.zalririx.ticket.ui.model.TicketValidityUiModel
import com.zalririx.ticket.ui.model.TicketsUiModel
import com.zalririx.ticket.ui.model.qr.ImageCodeResult
import com.zalririx.ticket.ui.model.qr.QrMaker
import app.repository.CommunitiesRepository
import companion.CompanionSorter
import logging.Logger2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import passes.VvvYearPassImageBuilder
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds

/**
 * Ticket detail screen view model.
 */
internal class TicketDetailViewModel(
    private val qrCodeMaker: QrMaker,
    private val communitiesRepository: CommunitiesRepository,
    private val vvvYearPassImageBuilder: VvvYearPassImageBuilder,
    private val ticketsMapper: TicketsUiModelMapper,
    private val sortTravellers: CompanionSorter,
    private val travellerUiMapper: TravellerUiModelMapper
) : ViewModel() {
    private val unsupportedBarcodeEvent = MutableLiveData<GenericApiErrorDisplay>()
    private val ticketLoadingLiveData = MutableLiveData<Boolean>()
    /**
     * Holds the metadata of the last applied authorisation; until one arrives, elapsedMillis
     * treats the start time as now and reports 0.
     */
    private val metadataLiveData = MutableLiveData<TravelAuthorisationMetadata>()
    private val travellerLiveData = MutableLiveData<TravellerUiModel>()
    /**
     * Stays false until elapsedMillis sees at least two whole minutes since validFrom.
     */
    private val _connectivityFlow = MutableStateFlow(false)
    private val _timerFlow = MutableStateFlow(0L)
    /**
     * Initial tickets state with no tickets and blank validity texts, kept until updateTickets
     * replaces it.
     */
    private val ticketsStateFlow = MutableStateFlow(
        TicketsUiModel(
            TicketTravelersCounterUiModel(),
            emptyList(),
            TicketValidityUiModel("", "", "", "")
        )
    )
    private val ticketsStateView = ticketsStateFlow.asStateFlow()
    private val labelLiveData = MutableLiveData<String>()
    private val passNameLiveData = MutableLiveData<String>()
    private val ticketIdLiveData = MutableLiveData<String>()
    private val stringCodeTextLiveData = MutableLiveData<String>()
    private val counterValueLiveData = MutableLiveData(View.VISIBLE)
    /**
     * Inverts counterValue: the initial VISIBLE maps to GONE, and a null value also maps to GONE.
     */
    private val counterVisibilityLiveData = counterValueLiveData.map { it.toCounterVisibility() }
    private val communityCheckLiveData = MutableLiveData<Boolean>()
    private val communityImageLiveData = MutableLiveData<CommunityDrawableUiModel>()

    private val imageCodeResultLiveData = MutableLiveData<ImageCodeResult>()
    /**
     * Null for Loading and for every result other than Success.
     */
    private val imageBitmapLiveData = imageCodeResultLiveData.map { it.getBitmap() }
    /**
     * VISIBLE only while a load is in progress; a finished result of any kind hides it.
     */
    private val imageVisibilityLiveData = imageCodeResultLiveData.map { it.toVisibility() }

    private val stringCodeLiveData = MutableLiveData<String>()

    // Emits once per second for as long as the view model scope is active.
    private val tickFlow = flow {
        // delay is cancellable, so clearing the view model ends the loop even mid-wait.
        while (viewModelScope.isActive) {
            emit(Unit)
            delay(1.seconds)
        }
    }
    /**
     * Declared after every field the tick reads, because viewModelScope starts the coroutine
     * immediately when already on the main thread, so the first tick can run before construction
     * finishes.
     */
    private val ticketsJob = startTimerTicks()

    init {
        // Collects for the whole life of the scope, and each config emission overwrites
        // communityAvailable, including a value set earlier by applyAuthorisation.
        viewModelScope.launch {
            communitiesRepository.observeAppConfig().collect { newFlowConfig ->
                Logger2.debug("New app config: $newFlowConfig")
                communityCheckLiveData.value = newFlowConfig.communityEnabled
            }
        }
    }

    val communityImage: LiveData<CommunityDrawableUiModel> = communityImageLiveData
    val communityAvailable: MutableLiveData<Boolean> = communityCheckLiveData
    val counterVisibility: LiveData<Int> = counterVisibilityLiveData
    val passName: MutableLiveData<String> = passNameLiveData
    val labelText: MutableLiveData<String> = labelLiveData
    val ticketLoading: MutableLiveData<Boolean> = ticketLoadingLiveData
    val timerFlow: MutableStateFlow<Long> = _timerFlow

    // Also flags whether at least two minutes have passed since the authorisation's start time.
    val elapsedMillis: Long
        get() {
            // Example: validFrom 150,000 ms ago gives 2 minutes, so connectivityFlow becomes true;
            // 119,999 ms gives 1 minute, so false. A validFrom in the future gives a negative
            // elapsed time, which also yields false.
            val currentTime = System.currentTimeMillis()
            val travelStartMs = metadataLiveData.value?.validFrom ?: currentTime
            val elapsedMs = currentTime - travelStartMs
            _connectivityFlow.value =TimeUnit.MILLISECONDS.toMinutes(elapsedMs) >= 2
            return elapsedMs
        }
    val ticketIdText: MutableLiveData<String> = ticketIdLiveData
    val stringCodeText: MutableLiveData<String> = stringCodeTextLiveData
    val stringCode: MutableLiveData<String> = stringCodeLiveData
    val imageBitmap: LiveData<Bitmap?> = imageBitmapLiveData
    val imageVisibility: LiveData<Visibility> = imageVisibilityLiveData
    val imageCodeResult: MutableLiveData<ImageCodeResult> = imageCodeResultLiveData
    val connectivityFlow = _connectivityFlow
    val counterValue = counterValueLiveData
    val ticketsState: StateFlow<TicketsUiModel> = ticketsStateView
    val travellerUi: MutableLiveData<TravellerUiModel> = travellerLiveData

    private fun startTimerTicks(): Job = viewModelScope.launch {
        tickFlow.collect {
            // elapsedMillis is read twice per tick, so the logged and emitted values can differ by
            // a few milliseconds, and each read refreshes connectivityFlow.
            Logger2.debug("timerTick value: $it time: $elapsedMillis")
            _timerFlow.emit(elapsedMillis)
        }
    }

    /**
     * Earlier launches are not cancelled, so when calls overlap, imageCodeResult shows whichever
     * result finishes last. Without the loading flag, the previous result stays visible until the
     * new one arrives.
     */
    private fun loadImage(showLoadingIndicator: Boolean, getImageCode: suspend () -> ImageCodeResult) {
        viewModelScope.launch {
            if (showLoadingIndicator) {
                imageCodeResultLiveData.value = ImageCodeResult.Loading
            }
            val imageCodeResult = getImageCode()
            imageCodeResultLiveData.value = imageCodeResult
        }
    }

    private suspend fun loadVvvPassImage(traveler: Traveler) {
        // A traveller with no yearly pass, or a null build result, leaves communityImage holding
        // its previous value.
        val vvvPassInfo =
            traveler.passes.filterIsInstance<PassInfo.VvvCardPassInfo>().firstOrNull() ?: return
        vvvYearPassImageBuilder.build(vvvPassInfo.passNumber)?.let {
            communityImageLiveData.value = it
        }
    }

    private fun handleBarcode(
        travelTokenData: TravelToken.Barcode,
        additionalInfo: AdditionalInfo?
    ) {
        val type = travelTokenData.type
        val code = travelTokenData.content
        // The type must match exactly; only the qr_code branch reads additionalInfo, so aztec
        // codes never set the pass name or the ticket ID.
        when (type) {
            "aztec_code" -> loadImage(true) { qrCodeMaker.createAztecCode(code) }
            "qr_code" -> {
                loadImage(true) { qrCodeMaker.createQrCode(code) }
                when (additionalInfo) {
                    is AdditionalInfo.NovaPt -> {
                        passNameLiveData.value = additionalInfo.passName
                        ticketIdLiveData.value = "Ticket-ID: ${additionalInfo.ticketId}"
                    }

                    is AdditionalInfo.Nova -> {
                        additionalInfo.passName?.also {
                            passNameLiveData.value = it
                        }
                        ticketIdLiveData.value = "Ticket-ID: ${additionalInfo.ticketId}"
                    }

                    else -> Unit
                }
            }

            else -> {
                // Any other type string logs an error and sets the unsupported-barcode event; no
                // image is loaded.
                Logger2.error("Unsupported barcode type: $type !")
                unsupportedBarcodeEvent.value = GenericApiErrorDisplay()
            }
        }
    }

    private fun handleImageToken(travelTokenData: TravelToken.Image) {
        loadImage(false) { qrCodeMaker.createImage(travelTokenData.content) }
    }

    private fun handleStringCode(
        travelTokenData: TravelToken.StringCode,
        additionalInfo: AdditionalInfo?
    ) {
        // The code is always replaced, but the caption changes only for StringCode additional
        // info, so otherwise the previous text remains.
        stringCodeLiveData.value = travelTokenData.code
        when (additionalInfo) {
            is AdditionalInfo.StringCode -> {
                stringCodeTextLiveData.value = additionalInfo.text
            }

            else -> Unit
        }
    }

    private fun ImageCodeResult.toVisibility(): Visibility = when (this) {
        is ImageCodeResult.Loading -> Visibility.VISIBLE
        else -> Visibility.GONE
    }

    private fun ImageCodeResult.getBitmap(): Bitmap? = (this as? ImageCodeResult.Success)?.bitmap

    private fun applyAuthorisation(
        travelAuthorisation: TravelAuthorisation,
        traveler: Traveler,
        trackerDetails: TrackerDetails?
    ) {
        // Set directly, so reading metadataLiveData.value further down in this same call
        // returns the new metadata.
        metadataLiveData.value = travelAuthorisation.metadata
        // postValue queues the update for the main thread, so travellerUi changes after this call
        // returns, unlike the fields set through value.
        travellerLiveData.postValue(travellerUiMapper.toUiModel(traveler))

        val travelTokenData = travelAuthorisation.travelToken
        val additionalInfo = travelAuthorisation.additionalInfo

        when (travelTokenData) {
            is TravelToken.Image -> handleImageToken(travelTokenData)
            is TravelToken.Barcode -> handleBarcode(travelTokenData, additionalInfo)
            is TravelToken.StringCode -> handleStringCode(travelTokenData, additionalInfo)
        }

        // Refreshes the timer at once, so it reflects the new validFrom without waiting for the
        // next tick.
        _timerFlow.value = elapsedMillis
        labelLiveData.value = trackerDetails?.label.orEmpty()
        viewModelScope.launch { loadVvvPassImage(traveler) }
        viewModelScope.launch {
            // Without tracker details the lookup runs with a null community id; communityAvailable
            // becomes true only if the lookup result is a success.
            communityCheckLiveData.value = communitiesRepository.getCommunity(trackerDetails?.communityId).isSuccess
        }
    }

    private fun updateTickets(
        travelers: List<Traveler>,
        metadata: TravelAuthorisationMetadata,
        oneTimeCompanionsConfig: List<OneTimeCompanionConfiguration>?
    ) {
        // Start, end, product name and zones come straight from the metadata; the traveller list
        // arrives already sorted.
        ticketsStateFlow.value = ticketsMapper.toTicketsUiModel(
            travelers,
            metadata.validFrom,
            metadata.validUntil,
            metadata.productName,
            metadata.zones,
            false,
            oneTimeCompanionsConfig
        )
    }

    // The counter is shown only while the counter value is GONE.
    private fun Int?.toCounterVisibility(): Int = if (this == View.GONE) View.VISIBLE else View.GONE

    fun showTravelAuthorisations(
        travelAuthorisations: TravelAuthorisationsAndTravellers?,
        trackerDetails: TrackerDetails?
    ) {
        // The travellers list must not be empty, because first() throws on an empty list. The
        // unsorted first traveller drives the traveller model, while the tickets use the sorted
        // list. The run branch runs only when the wrapper or its authorisation is null, since also
        // returns its non-null receiver.
        travelAuthorisations
            ?.travelAuthorisation
            ?.also { authorisation ->
                applyAuthorisation(authorisation, travelAuthorisations.travellers.first(), trackerDetails)
                updateTickets(sortTravellers.sortCompanions(travelAuthorisations.travellers), authorisation.metadata, null)
            } ?: run {
            // Setting counterValue to GONE makes counterVisibility VISIBLE.
            counterValueLiveData.value = View.GONE
            return
        }
    }
}
