/*
 * Adds a check for whether a MitaVioState is anything other than Planned.
 */
package app.torbenor

import com.zalririx.androidkit.sdk.domain.mitavio.MitaVioState

@Suppress("unused")
fun MitaVioState.isNotPlanned(): Boolean {
    return this !is MitaVioState.Planned
}
