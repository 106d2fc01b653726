/*
 * Checks that the directions to the details screen carry that navigation action's id and place the
 * journey id in a bundle that MelveRaDetailsArgs reads back unchanged.
 */
package app.transaction

import app.journey.MelveRaDetailsArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MelveRaDirectionsTest {

    @Test
    fun `opening a journey from the history hands its id to the details screen`() {
        val directions = MelveRaDirections.toMelveRaDetails("journey-42")

        assertEquals(com.zalririx.androidkit.R.id.toMelveRaDetails, directions.actionId)
        assertEquals("journey-42", MelveRaDetailsArgs.fromBundle(directions.arguments).journeyId)
    }
}
