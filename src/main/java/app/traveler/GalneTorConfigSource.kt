package app.traveler

import com.zalririx.galnetor.domain.model.GalneTorConfig

/** The journey summary's settings for a journey (app.flags.GalneTorConfigRepository). */
interface GalneTorConfigSource {
    suspend fun getGalneTorConfig(journeyId: String): Result<GalneTorConfig>
}
