/*
 * Drives a screen where a pass holder links, enters, saves or deletes a SwissPass, and exposes its
 * state through StateFlow and LiveData. At startup it reads the navigation args from the
 * SavedStateHandle. A user with no linked pass is sent to the login state, and anyone else has the
 * current pass bound. Binding records the pass id and travel cards, loads every tariff into a
 * lookup map, and then builds list items that pair each card with its tariff. A typed number flows
 * through swissPassNumber into numberValidity and validationMessage. passId marks a stored pass
 * and decides how navigating up and deleting behave.
 */
package com.zalririx.pass.ui.swissPass

import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import ch.sbb.auth.Settings
import ch.sbb.auth.Environment as r_2
import ch.sbb.auth.LoginClientFactory
import com.zalririx.common.domain.model.CkmNumber
import com.zalririx.common.domain.model.Pass
import com.zalririx.common.domain.model.PassId
import com.zalririx.common.domain.model.TariffId
import com.zalririx.common.domain.model.UserClassLevel
import com.zalririx.pass.R as R_2
import com.zalririx.pass.ui.model.PassForm
import com.zalririx.pass.ui.model.PassHolderUiModel
import com.zalririx.pass.ui.model.SwissPassTravelCardUiModel
import com.zalririx.pass.ui.model.SwissPassUiModel
import com.zalririx.pass.ui.model.TariffUiModel
import com.zalririx.pass.ui.swissPass.model.SwissPassTravelcardItemViewModel
import com.zalririx.pass.ui.swissPass.model.SwissPassUiState
import app.errors2.toErrorModel
import timber.log.Timber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.ui.list.ListItemModel
import livedata.SingleLiveEvent
import mappers.PassHolderDomainMapper
import mapper.SwissPassTravelCardMapper
import mapper.TariffUiMapper
import messages.SwissPassLinkedMessage
import app.repository.RouteRepositoryImpl
import app.repository.MobilityService
import app.passes.PassSaver
import app.passes.SwissPassAuthenticator

class SwissPassViewModel(
    val itemDecoration: DividerItemDecoration,
    private val tariffRepository: RouteRepositoryImpl,
    private val savePass: PassSaver,
    private val deletePass: MobilityService,
    private val mapper: TariffUiMapper,
    private val passHolderDomainMapper: PassHolderDomainMapper,
    private val swissPassTravelCardMapper: SwissPassTravelCardMapper,
    private val getSwissPassNumberErrorMessage: SwissPassErrorMessages,
    private val linkSwissPass: SwissPassAuthenticator,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val args: SwissPassArgs = SwissPassArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Set once from the args and never reassigned here; login, save and delete all read the pass
     * holder from it.
     */
    private var form: PassForm = args.toForm()
    val errorMessage: MutableLiveData<Any?> = MutableLiveData<Any?>()
    /**
     * Null means no stored pass; bindSwissPass fills it, so a successful save or login switches
     * navigate-up to the deletion confirmation.
     */
    private var passId: String? = null
    private var travelCards: List<SwissPassTravelCardUiModel>? = null

    val swissPassNumber: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * True only when the args' current pass is a SwissPassUiModel with a non-blank id; any other
     * pass type or a blank id gives false.
     */
    val hasSwissPass = MutableLiveData(!(args.toForm().currentPass as? SwissPassUiModel)?.id.isNullOrBlank())

    /**
     * mapLatest drops a validation still running when a newer number arrives, and Eagerly keeps
     * the value current for saveSwissPass to read synchronously.
     */
    val numberValidity: StateFlow<SwissPassValidationState> =
        swissPassNumber.mapLatest { number ->
            validateSwissPassNumber(number)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, SwissPassValidationState.UNKNOWN)


    private val uiState = MutableStateFlow<SwissPassUiState>(SwissPassUiState.Loading)
    val state: StateFlow<SwissPassUiState> = uiState.asStateFlow()

    val validationMessage: StateFlow<String> =
        numberValidity.map(getSwissPassNumberErrorMessage::getErrorMessage)
            .stateIn(viewModelScope, SharingStarted.Eagerly, "")
    val progressVisibility = MutableLiveData(View.GONE)
    /**
     * Whichever source changed last decides the value. A hasSwissPass change gives its negation,
     * and a progress change gives true only when progress is hidden and no pass id is stored. For
     * example, binding id "42" sets false, and the later GONE still gives false because passId is
     * non-null.
     */
    val saveEnabled: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        value = false
        addSource(hasSwissPass) { hasSwissPassToSave ->
            value = hasSwissPassToSave.not()
        }
        addSource(progressVisibility) { progressVisibility ->
            value = ((progressVisibility == View.GONE)) && (passId == null)
        }
    }
    val loading = MutableLiveData(false)
    val events = SingleLiveEvent<SwissPassEvent>()

    val travelCardItems = MutableLiveData<List<ListItemModel>>()
    /**
     * Filled only when the tariff fetch succeeds; putAll keeps earlier entries and overwrites
     * those with the same id.
     */
    private val tariffsById = HashMap<TariffId, TariffUiModel>()

    init {
        viewModelScope.launch {
            // Companions, and users who already have a pass, go to bindSwissPass; with a null pass
            // it still sets Default and fetches tariffs.
            if (args.toForm().passHolder is PassHolderUiModel.User && hasSwissPass.value == false) {
                uiState.value = SwissPassUiState.SbbLoginRequested
            } else {
                bindSwissPass(args.toForm().currentPass as? SwissPassUiModel)
            }
        }
    }

    /**
     * Resets the screen to Default from the given pass, or from null. The number is overwritten
     * only when the pass has one, so a typed number survives a null pass.
     */
    private fun bindSwissPass(swissPass: SwissPassUiModel?) {
        passId = swissPass?.id
        uiState.value = SwissPassUiState.Default
        swissPass?.number?.let { number -> swissPassNumber.value = number }
        travelCards = swissPass?.travelcards
        // Setting this also feeds saveEnabled through its hasSwissPass source.
        hasSwissPass.setValue(!(passId.isNullOrBlank()))
        viewModelScope.launch {
            progressVisibility.setValue(View.VISIBLE)

            // Items are built only after the map is filled, so each card can find its tariff; when
            // the fetch fails, no items are published.
            tariffRepository.fetchAllTariffs()
                .onSuccess {
                    tariffsById.putAll(it.associateBy { tariff -> tariff.id }.mapValues { entry -> mapper.map(entry.value) })
                    // With no travel cards, no list is published; loading becomes true only when
                    // at least one card exists.
                    travelCards?.also { cards ->
                        loading.setValue(cards.isNotEmpty())
                        buildTravelCardItems(cards)
                    }
                    progressVisibility.setValue(View.GONE)
                }.onFailure {
                    errorMessage.setValue(it.toErrorModel())
                    progressVisibility.setValue(View.GONE)
                }
        }
    }

    private fun buildTravelCardItems(travelcards: List<SwissPassTravelCardUiModel>) {
        val items = travelcards.map { cardObj ->
            val tariff = tariffsById[TariffId(cardObj.tariffId.value)]
            val swissPassTravelcardItemViewModel = SwissPassTravelcardItemViewModel(cardObj, tariff)
            ListItemModel(swissPassTravelcardItemViewModel, R_2.layout.item_swiss_pass_travelcard)
        }
        travelCardItems.setValue(items)
    }

    /**
     * A stored pass makes leaving ask for deletion confirmation instead of navigating up directly.
     */
    fun onNavigateUpClicked() {
        if (passId != null) {
            events.setValue(SwissPassEvent.ConfirmPassDeletion)
        } else {
            events.setValue(SwissPassEvent.NavigateUp)
        }
    }

    fun requestSbbLogin() {
        uiState.value = SwissPassUiState.SbbLoginRequested
    }

    fun loginWithSwissPass(clientFactory: LoginClientFactory) {
        val config = Settings(
            "CLIENT_ID_PLACEHOLDER",
            "APP_ID_PLACEHOLDER",
            "exampleapp://oauth/callback",
            r_2.PRODUCTION
        )
        // The client is created before the holder check, so for a companion it is built and the
        // method returns without changing state.
        val loginClient = clientFactory.createClient(config)
        val passHolder = form.passHolder
        if (passHolder !is PassHolderUiModel.User) {
            Timber.w("SwissPass login is not possible for companions")
            return
        }
        Timber.d("loginClient clientId: ${loginClient.getClientID()}")
        viewModelScope.launch {
            // Loading stays until success rebinds to Default or any failure sets SbbLoginError; a
            // result that is not a SwissPass counts as an error.
            uiState.value = SwissPassUiState.Loading
            linkSwissPass.login(loginClient, passHolderDomainMapper.map(passHolder))
                .onSuccess { pass ->
                    if (pass is Pass.SwissPass) {
                        bindSwissPass(swissPassTravelCardMapper.map(pass))
                        // The success notice goes through errorMessage, the same channel used for
                        // failures.
                        errorMessage.setValue(SwissPassLinkedMessage())
                    } else {
                        Timber.w("Unexpected pass type: $pass")
                        uiState.value = SwissPassUiState.SbbLoginError
                    }
                }.onFailure { err ->
                    Timber.e(err)
                    uiState.value = SwissPassUiState.SbbLoginError
                }
        }
    }

    fun saveSwissPass() {
        val saveForm = form.passHolder

        viewModelScope.launch {
            // For example, a 12-character number is UNKNOWN, so the call returns silently without
            // showing progress.
            if (numberValidity.value != SwissPassValidationState.VALID) {
                return@launch
            }
            val input = swissPassNumber.value
            // The new pass has no id, a fixed tariff, second class, the typed number and no travel
            // cards; the saved result supplies the id that bind stores.
            val pass = Pass.SwissPass(
                null,
                TariffId("T-CH-swisspass"),
                UserClassLevel.SECOND,
                null,
                null,
                CkmNumber(input),
                emptyList(),
            )
            progressVisibility.setValue(View.VISIBLE)
            savePass.savePass(pass, passHolderDomainMapper.map(saveForm))
                .onSuccess {
                    (it as? Pass.SwissPass)?.also { savedPass -> bindSwissPass(swissPassTravelCardMapper.map(savedPass)) }
                    // Sent after any successful save, even when the returned pass is not a
                    // SwissPass and nothing is rebound.
                    events.setValue(SwissPassEvent.CloseToolbarMenu)
                }.onFailure {
                    errorMessage.setValue(it.toErrorModel())
                }
            // Runs after either outcome, because onSuccess and onFailure finish before this line.
            progressVisibility.setValue(View.GONE)
        }
    }

    // Numbers shorter than 13 characters are still incomplete; CkmNumber rejects malformed ones.
    fun validateSwissPassNumber(number: String): SwissPassValidationState =
        try {
            if (number.length < 13) SwissPassValidationState.UNKNOWN
            else {
                // The object is built only for its constructor check and then discarded; only
                // IllegalArgumentException maps to INVALID, and any other exception propagates.
                CkmNumber(number)
                SwissPassValidationState.VALID
            }
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "validateSwissPassAndSave error")
            SwissPassValidationState.INVALID
        }

    fun deleteSwissPass() {
        val passHolderUi = form.passHolder
        // Copied to a local so the null check holds inside the coroutine; with no stored pass the
        // call does nothing and sends no event.
        val id = passId
        if (id != null) {
            progressVisibility.setValue(View.VISIBLE)
            viewModelScope.launch {
                deletePass.deletePass(id, passHolderDomainMapper.map(passHolderUi))
                    .onSuccess {
                        // Navigation happens only on success; on failure the screen stays, with
                        // the pass still bound.
                        events.setValue(SwissPassEvent.NavigateUp)
                    }.onFailure {
                        errorMessage.setValue(it.toErrorModel())
                    }
                progressVisibility.setValue(View.GONE)
            }
        }
    }

    companion object {}

    /**
     * Delivered through a SingleLiveEvent as one-off navigation and menu signals.
     */
    sealed class SwissPassEvent {
        data object NavigateUp : SwissPassEvent()
        data object ConfirmPassDeletion : SwissPassEvent()
        data object CloseToolbarMenu : SwissPassEvent()
    }

    /**
     * UNKNOWN covers both the initial state and numbers still too short to check.
     */
    enum class SwissPassValidationState {
        UNKNOWN,
        VALID,
        INVALID
    }

}
