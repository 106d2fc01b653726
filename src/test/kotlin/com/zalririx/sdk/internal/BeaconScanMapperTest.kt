@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An iBeacon advertisement, as the BLE scan hands it over, becomes the beacon's identity. */
@RunWith(RobolectricTestRunner::class)
class BeaconScanMapperTest {

    private fun advertisement(txPower: Byte): ByteArray {
        val record = ByteArray(62)
        // Flags record: length 2, type 0x01.
        byteArrayOf(2, 1, 6).copyInto(record, 0)
        // Manufacturer data: length 26, type 0xFF, Apple 0x004C, iBeacon 0x02 0x15.
        byteArrayOf(26, -1, 0x4C, 0, 2, 21).copyInto(record, 3)
        (0 until 16).forEach { record[9 + it] = (it + 1).toByte() }
        byteArrayOf(1, 2, 0, 7, txPower).copyInto(record, 25)
        return record
    }

    private fun map(bytes: ByteArray): List<BeaconId> = runBlocking {
        val seen = mutableListOf<BeaconId>()
        // ScanRecord's parser is hidden from the SDK stubs; the platform classes carry it.
        val scanRecord = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java)
            .invoke(null, bytes) as ScanRecord
        BeaconScanMapper(FlowCollector { seen += it }).emit(ScanResult(null, scanRecord, -70, 0L))
        seen
    }

    @Test
    fun `an iBeacon record gives uuid, major, minor and signed tx power, other sizes give nothing`() {
        assertEquals(
            listOf(BeaconId("01020304-0506-0708-090a-0b0c0d0e0f10", 258, 7, -70, -59)),
            map(advertisement(0xC5.toByte())),
        )
        assertEquals(null, map(advertisement(127)).single().txPower)
        assertTrue(map(ByteArray(30)).isEmpty())
    }
}
