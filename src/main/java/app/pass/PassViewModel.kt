package app.pass

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lab.JourneyStore
import app.pass.ui.PassListItem
import app.repository.CommunitiesRepository
import app.repository.RouteRepositoryImpl
import app.ui.resumeIfActive
import com.zalririx.common.domain.model.Pass
import com.zalririx.pass.ui.created.model.CommunitySelectionState
import com.zalririx.pass.ui.model.PassForm
import com.zalririx.pass.ui.model.PassHolderUiModel
import com.zalririx.pass.ui.model.PassUiModel
import com.zalririx.pass.ui.model.TariffUiModel
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.services.User
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import mapper.SwissPassTravelCardMapper
import mapper.TariffUiMapper
import com.zalririx.sdk.api.domains.pass.Pass as SdkPass

/**
 * The passes of the selected holder (the signed-in user) from the SDK's user service, each a row of the list with its
 * tariff, whether a pass can be added, and the holder's community once adding is asked for.
 */
class PassViewModel(
    private val journeyStore: JourneyStore,
    private val communitiesRepository: CommunitiesRepository,
    private val tariffRepository: RouteRepositoryImpl,
) : ViewModel() {
    private val mapper = SdkPassMapper()
    private val tariffMapper = TariffUiMapper()
    private val swissPassMapper = SwissPassTravelCardMapper()
    private val passes = MutableStateFlow<List<PassListItem>>(emptyList())
    private val addButton = MutableStateFlow(false)
    private val community = MutableStateFlow<CommunitySelectionState>(CommunitySelectionState.Unknown)
    private var holder: PassHolderUiModel? = null
    private var passSelectionHandler: ((PassUiModel, TariffUiModel) -> Unit)? = null

    /** The holder's passes, as the list view shows them. */
    val passesListState: StateFlow<List<PassListItem>> get() = passes

    /** Whether the add button is enabled: once the holder's passes have loaded. */
    val addButtonState: StateFlow<Boolean> get() = addButton

    val communityState: StateFlow<CommunitySelectionState> get() = community

    /** Selects [holder] and loads its passes; a failed load leaves the list empty and adding off. */
    fun selectUser(holder: PassHolderUiModel.User) {
        this.holder = holder
        viewModelScope.launch {
            val loaded = loadPasses()
            val tariffs = tariffRepository.fetchAllTariffs().getOrDefault(emptyList()).map(tariffMapper::map).associateBy { it.id }
            passes.value = toListItems(loaded.getOrDefault(emptyList()), tariffs)
            addButton.value = loaded.isSuccess
        }
    }

    fun setPassSelectionHandler(handler: (PassUiModel, TariffUiModel) -> Unit) {
        passSelectionHandler = handler
    }

    /** Hands a pass the list view reports as selected to the screen's handler. */
    fun onPassSelected(pass: PassUiModel, tariff: TariffUiModel) {
        passSelectionHandler?.invoke(pass, tariff)
    }

    /** The form to edit [pass] of [tariff] for the selected holder; null before a holder is selected. */
    fun createPassForm(pass: PassUiModel, tariff: TariffUiModel): PassForm? =
        holder?.let { PassForm(it, tariff, null).apply { currentPass = pass } }

    /** Looks up the holder's original community: found, or to be chosen when it has none or it fails to load. */
    fun onAddPassRequested() {
        val communityId = (holder as? PassHolderUiModel.User)?.userDetails?.originalCommunity
        viewModelScope.launch {
            community.value = communityId?.let { communitiesRepository.getCommunity(it).getOrNull() }
                ?.let { CommunitySelectionState.CommunityFound(it) }
                ?: CommunitySelectionState.CommunityNotFound
        }
    }

    fun onCommunityResolved() {
        community.value = CommunitySelectionState.Unknown
    }

    /**
     * A row a pass, with its tariff where it is known; a SwissPass's travelcards follow it, one row each, and a Half-Fare
     * pass names the holder's SwissPass.
     */
    private fun toListItems(loaded: List<Pass>, tariffs: Map<String, TariffUiModel>): List<PassListItem> {
        val swissPass = loaded.firstNotNullOfOrNull { (it as? Pass.SwissPass)?.let(::toSwissPassUiModel) }
        return loaded.flatMap { pass ->
            val tariff = tariffs[pass.tariffId.value]
            when (pass) {
                is Pass.SwissPass -> toSwissPassUiModel(pass).let { model ->
                    listOf(PassListItem.SwissPassItem(model)) +
                        model.travelcards.map { PassListItem.SwissPassTravelcardItem(it, tariffs[it.tariffId.value]) }
                }
                is Pass.HalfFarePass -> listOf(PassListItem.HalfFarePassItem(toUiModel(pass), tariff, swissPass))
                else -> listOf(PassListItem.PassItem(toUiModel(pass), tariff))
            }
        }
    }

    private fun toUiModel(pass: Pass): PassUiModel = when (pass) {
        is Pass.VvvCardPass -> PassUiModel.VvvCard(pass.id?.value, pass.number, pass.validTo?.value)
        else -> PassUiModel.TariffPass(pass.id?.value, pass.tariffId.value, pass.validTo?.value)
    }

    /** The SDK knows a SwissPass by its CKM number alone: the number shown and the customer number. */
    private fun toSwissPassUiModel(pass: Pass.SwissPass) = swissPassMapper.map(pass).copy(customerNumber = pass.code?.value)

    private suspend fun loadPasses(): Result<List<Pass>> {
        val session = journeyStore.validTripResults().first().getOrElse { return Result.failure(it) }
            ?: return Result.failure(IllegalStateException("Nobody is signed in"))
        return runCatching {
            suspendCancellableCoroutine<List<Pass>> { continuation ->
                session.user.getPasses(Page(PAGE_SIZE), object : User.GetPassesDispatcher {
                    override fun onResult(result: PagedContainer<SdkPass>) =
                        continuation.resumeIfActive(Result.success(result.items.map(mapper::toDomainPass)))

                    override fun onAuthError() = continuation.resumeIfActive(Result.failure(IllegalStateException("Not signed in")))
                    override fun onServerError() = continuation.resumeIfActive(Result.failure(IllegalStateException("Server error")))
                    override fun onNetworkError(e: IOException) = continuation.resumeIfActive(Result.failure(e))
                    override fun onUnknownError(cause: Exception) = continuation.resumeIfActive(Result.failure(cause))
                })
            }
        }
    }

    private companion object {
        const val PAGE_SIZE = 100
    }
}
