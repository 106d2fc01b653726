@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ticket.travelers

import com.zalririx.common.domain.model.OneTimeTravelerType
import com.zalririx.common.domain.model.Traveler
import com.zalririx.common.domain.model.TravelerId
import com.zalririx.ticket.ui.model.TicketTravelersCounterUiModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ticket's traveller counts and one-time rows: counted from two travellers on, one row per one-time kind. */
@RunWith(RobolectricTestRunner::class)
class TicketTravelersTest {
    private var next = 0
    private fun oneTime(type: OneTimeTravelerType) = Traveler.OneTime(TravelerId("t${next++}"), emptyList(), false, type)
    private fun bike() = Traveler.Bike(TravelerId("t${next++}"), emptyList(), false)

    @Test
    fun `one traveller gives no counts, several are counted by kind with one-time ones apart`() {
        val counter = TravelerCounterMapper()
        assertEquals(TicketTravelersCounterUiModel(), counter.countTravelers(listOf(bike())))
        assertEquals(
            TicketTravelersCounterUiModel(bikeCount = 1, oneTimeAdultCount = 2, oneTimeUnknownCount = 1),
            counter.countTravelers(listOf(bike(), oneTime(OneTimeTravelerType.Adult()), oneTime(OneTimeTravelerType.Unknown("X")), oneTime(OneTimeTravelerType.Adult()))),
        )
    }

    @Test
    fun `one-time travellers give one row per kind in first-seen order, others none`() {
        val rows = OneTimeTravelerListMapper(RuntimeEnvironment.getApplication().resources).toUiModels(
            listOf(oneTime(OneTimeTravelerType.Dog()), bike(), oneTime(OneTimeTravelerType.Adult()), oneTime(OneTimeTravelerType.Adult()), oneTime(OneTimeTravelerType.Unknown("Pony"))),
        )
        assertEquals(listOf("1 dog", "2 adults", "Pony"), rows.map { it.displayName })
        assertEquals(listOf(1, 2, 1), rows.map { it.oneTimePassengersCount })
        assertEquals(listOf(null, "One-time ticket, adult", null), rows.map { it.productClass })
    }
}
