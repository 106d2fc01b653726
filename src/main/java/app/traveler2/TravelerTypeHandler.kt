package app.traveler2

import com.zalririx.common.domain.model.OneTimeTravelerType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The one-time companions chosen for the next journey, one entry a traveller. */
class TravelerTypeHandler {
    private val chosen = MutableStateFlow<List<OneTimeTravelerType>>(emptyList())
    val selection: StateFlow<List<OneTimeTravelerType>> = chosen

    fun getSelection(): Flow<List<OneTimeTravelerType>> = selection

    fun select(value: OneTimeTravelerType) {
        chosen.value = chosen.value + value
    }

    /** Takes one traveller of the kind of [value] out; none chosen leaves the selection as it is. */
    fun deselect(value: OneTimeTravelerType) {
        chosen.value = chosen.value - value
    }
}
