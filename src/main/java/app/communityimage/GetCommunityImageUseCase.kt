package app.communityimage

import com.zalririx.android.R
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.ImageFormat
import com.zalririx.common.domain.model.ImageMeta
import com.zalririx.common.ui.model.CommunityDrawableUiModel
import logging.Logger

/**
 * Picks the image to show for a community: its raster image, else its first one; none when it has no image.
 */
class GetCommunityImageUseCase {

    data class Result(val image: CommunityDrawableUiModel?)

    fun execute(images: List<ImageMeta>?, communityId: CommunityId): Result {
        val image = images?.firstOrNull { it.imageFormat == ImageFormat.RASTER } ?: images?.firstOrNull()
        if (image == null) Logger.debug("No image for community ${communityId.value}")
        return Result(image?.let { CommunityDrawableUiModel(url = it.url, fallbackImage = R.drawable.community_image_placeholder) })
    }
}
