package app.pass

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lab.JourneyStore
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
import com.zalririx.sdk.api.domains.pass.Pass as SdkPass

/**
 * The passes of the selected holder (the signed-in user) from the SDK's user service, each with its
 * tariff's name, whether a pass can be added, and the holder's community once adding is asked for.
 */
class PassViewModel(
    private val journeyStore: JourneyStore,
    private val communitiesRepository: CommunitiesRepository,
    private val tariffRepository: RouteRepositoryImpl,
) : ViewModel() {
    private val mapper = SdkPassMapper()
    private val passes = MutableStateFlow<List<PassUiModel>>(emptyList())
    private val addButton = MutableStateFlow(false)
    private val community = MutableStateFlow<CommunitySelectionState>(CommunitySelectionState.Unknown)
    private var holder: PassHolderUiModel? = null
    private var passSelectionHandler: ((PassUiModel, TariffUiModel) -> Unit)? = null

    /** The holder's passes, as the list view shows them. */
    val passesListState: StateFlow<List<PassUiModel>> get() = passes

    /** Whether the add button is enabled: once the holder's passes have loaded. */
    val addButtonState: StateFlow<Boolean> get() = addButton

    val communityState: StateFlow<CommunitySelectionState> get() = community

    /** Selects [holder] and loads its passes; a failed load leaves the list empty and adding off. */
    fun selectUser(holder: PassHolderUiModel.User) {
        this.holder = holder
        viewModelScope.launch {
            val loaded = loadPasses()
            val names = tariffRepository.fetchAllTariffs().getOrDefault(emptyList()).associate { it.id.value to it.name }
            passes.value = loaded.getOrDefault(emptyList()).map { toUiModel(it, names[it.tariffId.value]) }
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

    private fun toUiModel(pass: Pass, tariffName: String?): PassUiModel =
        PassUiModel.TariffPass(pass.id?.value, pass.tariffId.value, pass.validTo?.value, tariffName)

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
