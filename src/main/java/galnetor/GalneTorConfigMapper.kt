/*
 * Maps the GalneTor config DTO to its domain model, carrying over only requestRating.
 */
package galnetor

import com.zalririx.galnetor.data.model.GalneTorConfigDto
import com.zalririx.galnetor.domain.model.GalneTorConfig

class GalneTorConfigMapper {

    fun toDomain(data: GalneTorConfigDto) = GalneTorConfig(
        requestRating = data.requestRating,
    )
}
