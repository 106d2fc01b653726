/*
 * Unit-tests the ticket's traveller mappers and its QR maker using Robolectric resources. The
 * tests cover the counter model, the one-time traveller rows, the full tickets model with its
 * validity and one user's product line, and a token drawn as a square bitmap. Travellers come from
 * small helpers that assign ids t0, t1 and onward from a counter on the test instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ticket.travelers

import app.coroutine.DispatcherProvider
import com.zalririx.common.domain.model.FareType
import com.zalririx.common.domain.model.ISO8601Date
import com.zalririx.common.domain.model.OneTimeTravelerType
import com.zalririx.common.domain.model.PassInfo
import com.zalririx.common.domain.model.Traveler
import com.zalririx.common.domain.model.TravelerId
import com.zalririx.common.domain.model.UserClassLevel
import com.zalririx.common.resources.R
import com.zalririx.ticket.ui.model.TicketTravelersCounterUiModel
import com.zalririx.ticket.ui.model.TicketValidityUiModel
import com.zalririx.ticket.ui.model.qr.ImageCodeResult
import com.zalririx.ticket.ui.model.qr.QrMaker
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import passes.TicketPassesFormatter

/** The ticket's travellers (counts, one-time rows, the tickets model) and its code image. */
@RunWith(RobolectricTestRunner::class)
class TicketTravelersTest {
    /**
     * JUnit 4 builds a new instance for each test, so ids start again at t0 in every test.
     */
    private var next = 0
    private fun oneTime(type: OneTimeTravelerType) = Traveler.OneTime(TravelerId("t${next++}"), emptyList(), false, type)
    private fun bike() = Traveler.Bike(TravelerId("t${next++}"), emptyList(), false)

    @Test
    fun `one traveller gives no counts, several are counted by kind with one-time ones apart`() {
        val counter = TravelerCounterMapper()
        // A single traveller yields the model's defaults, meaning no counts are shown.
        assertEquals(TicketTravelersCounterUiModel(), counter.countTravelers(listOf(bike())))
        // Four travellers: the bike is counted once, the two adults together, and the unknown kind
        // separately in its own count.
        assertEquals(
            TicketTravelersCounterUiModel(bikeCount = 1, oneTimeAdultCount = 2, oneTimeUnknownCount = 1),
            counter.countTravelers(listOf(bike(), oneTime(OneTimeTravelerType.Adult()), oneTime(OneTimeTravelerType.Unknown("X")), oneTime(OneTimeTravelerType.Adult()))),
        )
    }

    @Test
    fun `one-time travellers give one row per kind in first-seen order, others none`() {
        // The dog comes first and the bike gives no row. The two adults merge into one row, and
        // the unknown kind shows its own label without a number, so rows follow the order in which
        // each kind first appears.
        val rows = OneTimeTravelerListMapper(RuntimeEnvironment.getApplication().resources).toUiModels(
            listOf(oneTime(OneTimeTravelerType.Dog()), bike(), oneTime(OneTimeTravelerType.Adult()), oneTime(OneTimeTravelerType.Adult()), oneTime(OneTimeTravelerType.Unknown("Pony"))),
        )
        assertEquals(listOf("1 dog", "2 adults", "Pony"), rows.map { it.displayName })
        assertEquals(listOf(1, 2, 1), rows.map { it.oneTimePassengersCount })
        // Only the adult row has a product class; the dog and unknown rows have null.
        assertEquals(listOf(null, "One-time ticket, adult", null), rows.map { it.productClass })
    }

    @Test
    fun `the tickets model formats validity in the given zone and a traveller's birth date, fare and passes`() {
        val res = RuntimeEnvironment.getApplication().resources
        // A German locale and the UTC zone fix the date format and make the epoch-based times
        // below predictable.
        val mapper = TicketsUiModelMapper(
            TicketTravelersListMapper(res, TicketPassesFormatter(), TravelerNameMapper(res), TravelerFareMapper()),
            TravelerCounterMapper(), OneTimeTravelerListMapper(res), Locale.GERMANY, TimeZone.getTimeZone("UTC"),
        )
        val user = Traveler.User(
            TravelerId("u"), listOf(PassInfo.VvvCardPassInfo("V-1234")), false, UserClassLevel.SECOND,
            ISO8601Date("1990-05-01"), FareType.FULL, "Adult", "Anna", "Muster",
        )
        // Validity runs from 0 to 3,600,000 ms, which prints as midnight and then one o'clock on
        // the same day in UTC. The asterisks around the zone are removed and the spaces around the
        // class text are trimmed.
        val ui = mapper.toTicketsUiModel(listOf(user), 0, 3_600_000, "*Zone 10*", " 2nd class ", false, null)
        assertEquals(TicketValidityUiModel("01.01.1970, 00:00:00", "01.01.1970, 01:00:00", "Zone 10", "2nd class"), ui.ticketValidity)
        // The product line joins the reformatted birth date, the fare label and the pass number
        // with a middle dot.
        assertEquals("01.05.1990 · Adult · V-1234", ui.travelers.single().productClass)
        // fareType is a string resource id, and the full fare maps to the adult label.
        assertEquals(R.string.TicketScreenTravelerAdult, ui.travelers.single().fareType)
    }

    @Test
    fun `a travel token draws as a square code`() = runBlocking {
        // The Unconfined dispatcher runs the drawing inside runBlocking on the calling thread, so
        // the result is ready when createQrCode returns.
        val maker = QrMaker(object : DispatcherProvider {
            override fun dispatcher() = Dispatchers.Unconfined
        }, RuntimeEnvironment.getApplication())
        // The cast throws a ClassCastException, failing the test, if drawing did not give a
        // Success.
        val qr = maker.createQrCode("TOKEN-1") as ImageCodeResult.Success
        assertTrue(qr.bitmap.width > 0)
        assertEquals(qr.bitmap.width, qr.bitmap.height)
    }
}
