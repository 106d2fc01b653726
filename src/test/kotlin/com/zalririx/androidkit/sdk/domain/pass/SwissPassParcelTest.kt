/*
 * Checks that a SwissPass built from the SDK model survives a write to and read from a Parcel. The
 * check covers a pass with a card number and validity dates, and a pass where they are all null.
 * throughParcel does the round trip, and the test compares the fields that were read back.
 */
package com.zalririx.androidkit.sdk.domain.pass

import android.os.Parcel
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.swisspass.CkmNumber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPass as SdkSwissPass

@RunWith(RobolectricTestRunner::class)
class SwissPassParcelTest {

    private fun throughParcel(pass: Pass): SwissPass {
        // The parcel comes from the shared pool and is returned to it in the finally block, even
        // when reading throws.
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(pass, 0)
            // Writing leaves the position at the end of the data, so reading without this rewind
            // would find nothing.
            parcel.setDataPosition(0)
            // The !! and the SwissPass return type mean Pass.fromSdk must produce a SwissPass for
            // this to succeed.
            return parcel.readParcelable(SwissPass::class.java.classLoader)!!
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun `a SwissPass from the SDK keeps its card number and validity through a parcel, and their absence too`() {
        val linked = Pass.fromSdk(
            SdkSwissPass.ofInternal("p1", CkmNumber("S12345678"), null, null, Instant(1_000L), Instant(2_000L), null)
        )
        val read = throughParcel(linked)
        assertEquals(PassType.SWISS_PASS, read.type)
        assertEquals("p1", read.id)
        assertEquals(CkmNumber("S12345678"), read.ckmNumber)
        assertEquals(Instant(1_000L), read.validFrom)
        assertEquals(Instant(2_000L), read.validUntil)

        // A pass known only by what the SDK leaves empty: no card number, no validity.
        val bare = throughParcel(Pass.fromSdk(SdkSwissPass.create(null)))
        assertNull(bare.ckmNumber)
        assertNull(bare.validFrom)
        assertNull(bare.validUntil)
        assertEquals(emptyList<SwissPassTravelcard>(), bare.travelcards)
    }
}
