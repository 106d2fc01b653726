/*
 * Opens the ticket activity while a journey started by trackAtCentral() is being tracked. From the
 * rendered views it checks the traveller rows, the station texts and the QR code; the code is
 * decoded with ZXing and must carry the tracker id. Ending the tracking must finish the activity.
 * A second test turns on the system colour-inversion setting before signing in and checks that the
 * ticket still lists its traveller. One session serves the class, and each test signs in with its
 * own token.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ticket

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.R
import com.zalririx.androidkit.ticket.TicketActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubs.StubSession
import stubs.callBackend
import stubs.settle
import stubs.trackAtCentral
import stubs.signInWithGoogle
import stubs.texts
import com.zalririx.common.resources.R as Strings

/** Job 19: while checked in, the ticket screen shows the tracker's ticket from the stand-in (its travellers and its QR code) and closes once tracking ends. */
@RunWith(RobolectricTestRunner::class)
class TicketScreenTest {
    companion object {
        private lateinit var session: StubSession

        @BeforeClass
        @JvmStatic
        fun start() {
            session = StubSession()
        }

        @AfterClass
        @JvmStatic
        fun stop() = session.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    @Test
    fun `while checked in the ticket shows its traveller and its code`() {
        signInWithGoogle("google-id-token-ticket")
        // The predicate never holds, so settle uses its whole budget of 50, giving sign-in work
        // time to finish before tracking starts.
        settle(50) { false }
        val tracking = trackAtCentral()
        val tracker = tracking.tracker

        val activity = Robolectric.buildActivity(TicketActivity::class.java, Intent(app, TicketActivity::class.java)).setup().get()
        val root = activity.window.decorView
        // Both of these are lambdas, so each call looks the views up again; they give null or an
        // empty list until the screen has drawn.
        val code = { (root.findViewById<ImageView>(R.id.image_ticket_qr_code)?.drawable as? BitmapDrawable)?.bitmap }
        val rows = { root.findViewById<RecyclerView>(R.id.recycler_view_ticket_travelers)?.let(::texts).orEmpty() }
        // The code is drawn off the main thread; the views take it at their next frame.
        settle(750) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); code() != null && rows().isNotEmpty() }

        assertTrue(texts(root).toString(), rows().isNotEmpty())
        // The first row shows the fallback person name, read through getString so it matches
        // whatever the test resources resolve.
        assertEquals(app.getString(Strings.string.CompanionNameFallbackPerson), rows().first())
        // The check-in station name must appear both on its own and with the "From " prefix
        // somewhere among the screen's texts; on failure, every text is dumped.
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf(tracker["checkInStationName"].asString, "From ${tracker["checkInStationName"].asString}")))
        val bitmap = code()!!
        // Copies the whole bitmap row by row, with a stride equal to its width, into the array
        // that ZXing's luminance source reads. HybridBinarizer then turns it into black and white
        // for the reader.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        // Only the prefix is fixed: TICKET, the tracker id, and a colon. The rest of the payload
        // is not checked.
        assertTrue(read.text, read.text.startsWith("TICKET:${tracker["id"].asString}:"))

        // Once the SDK no longer tracks, the ticket is no longer valid and its screen closes.
        tracking.end()
        // The assertion repeats the condition so the test fails if settle gives up while the
        // activity is still open.
        settle { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    /** Job 19 with the system's colour inversion on: the ticket inverts its colours and still shows its traveller. */
    @Test
    fun `with the system's colour inversion on the ticket still opens`() {
        // Android's secure inversion setting is set to 1 before the activity is created, so the
        // screen reads it as it starts.
        Settings.Secure.putInt(app.contentResolver, "accessibility_display_inversion_enabled", 1)
        signInWithGoogle("google-id-token-inverted")
        settle(50) { false }
        trackAtCentral()

        val activity = Robolectric.buildActivity(TicketActivity::class.java, Intent(app, TicketActivity::class.java)).setup().get()
        val rows = { activity.window.decorView.findViewById<RecyclerView>(R.id.recycler_view_ticket_travelers)?.let(::texts).orEmpty() }
        // In this test only the traveller rows are awaited and checked, not the code image.
        settle { rows().isNotEmpty() }
        assertEquals(app.getString(Strings.string.CompanionNameFallbackPerson), rows().first())
    }
}
