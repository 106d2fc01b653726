/*
 * Loads a community by id on the IO dispatcher and publishes two results: a validity header with
 * description, and the region image. loadCommunity starts one coroutine that fetches the
 * community, posts the label and then looks up and posts the image. Exceptions in that coroutine
 * run with communityMediator, which is built on communityLiveData, in its context.
 */
package app.regiondetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CommunitiesRepository
import app.communityimage.GetCommunityImageUseCase
import app.coroutine.DispatcherProvider
import app.errors2.ErrorModel
import app.errors2.ReportingExceptionHandler
import logging.Logger
import com.zalririx.common.ui.model.CommunityDrawableUiModel as CommunityImagesUiModel
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.resources.R
import com.zalririx.common.ui.model.ArgumentsLabelUiModel
import com.zalririx.common.ui.model.StringLabelUiModel
import kotlinx.coroutines.launch

class RegionDetailsViewModel(
    private val communityRepository: CommunitiesRepository,
    private val getCommunityImage: GetCommunityImageUseCase,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    /**
     * LiveData to hold a model for the region details
     */
    val validityLiveData = MutableLiveData<RegionDetailsUiModel>()

    /**
     * LiveData to hold the region image
     */
    val imageLiveData = MutableLiveData<CommunityImagesUiModel?>()

    /**
     * LiveData handed to [communityMediator]
     */
    val communityLiveData = MutableLiveData<ErrorModel>()

    /**
     * Coroutine context element of the loading coroutine, built on [communityLiveData]
     */
    private val communityMediator = ReportingExceptionHandler(communityLiveData)

    /**
     * The header is CommunityValidityHeader with the display name as its argument, and a null
     * description becomes an empty string; postValue is used because this runs off the main
     * thread.
     */
    private fun buildValidityLabel(community: Community) {
        val labelUiModel = ArgumentsLabelUiModel(
            label = R.string.CommunityValidityHeader,
            arguments = listOf(community.displayName)
        )
        val description = StringLabelUiModel(community.description.orEmpty())
        validityLiveData.postValue(RegionDetailsUiModel(labelUiModel, description))
    }

    /**
     * The image from the use case may be null and is posted unchanged.
     */
    private fun loadRegionImage(community: Community) {
        val useCaseResult = getCommunityImage.execute(community.communityImages, community.communityId)
        Logger.debug("Load region image: $useCaseResult")
        imageLiveData.postValue(useCaseResult.image)
    }

    fun loadCommunity(communityId: CommunityId) {
        // Adding communityMediator to the IO dispatcher puts that handler in the context of the
        // loading coroutine.
        viewModelScope.launch(dispatcherProvider.io() + communityMediator) {
            // getOrThrow turns a failed lookup into an exception, which ends the coroutine before
            // either LiveData is updated.
            val community = communityRepository.getCommunity(communityId).getOrThrow()
            buildValidityLabel(community)
            // The label is posted first, so a failure in the image lookup still leaves the header
            // and description published.
            loadRegionImage(community)
        }
    }
}
