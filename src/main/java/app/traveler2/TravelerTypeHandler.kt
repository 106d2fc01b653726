package app.traveler2

import com.zalririx.common.domain.model.OneTimeTravelerType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The one-time companions chosen for the next journey. */
class TravelerTypeHandler {
    val selection: StateFlow<List<OneTimeTravelerType>> = MutableStateFlow(emptyList())

    fun getSelection(): Flow<List<OneTimeTravelerType>> = selection
}
