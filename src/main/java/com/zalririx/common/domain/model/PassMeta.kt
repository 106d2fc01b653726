/*
 * The kinds of pass a tariff offers; only Zones and Generic carry data, and the rest are
 * singletons.
 */
package com.zalririx.common.domain.model

/** What a tariff offers for one kind of pass. */
sealed class PassMeta {
    data class Zones(val zones: List<PassZone>) : PassMeta()

    object Tariff : PassMeta()

    object VvvCard : PassMeta()

    object HalfFare : PassMeta()

    /**
     * States which classes exist and whether the pass has an end date.
     */
    data class Generic(
        val id: PassMetaId,
        val displayName: String,
        val hasFirstClass: Boolean,
        val hasSecondClass: Boolean,
        val hasValidTo: Boolean,
    ) : PassMeta()

    object SwissPass : PassMeta()
}
