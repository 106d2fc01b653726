/*
 * Turns the supported companion types into the default types, substituting HUMAN when none are
 * supported, so a null configuration upstream yields only HUMAN.
 */
package companion.usecases

import com.zalririx.common.domain.model.CompanionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DefaultCompanionTypes(
    private val getSupportedCompanionTypes: SupportedCompanionTypes
) {
    fun defaultTypesFlow(): Flow<Collection<CompanionType>> =
        getSupportedCompanionTypes.supportedTypesFlow().map { types ->
            types.ifEmpty { setOf(CompanionType.HUMAN) }
        }
}
