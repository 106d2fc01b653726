/*
 * Turns a flow of BLE scan results into BeaconIds for the downstream collector. Each emitted
 * result with a 62-byte scan record is parsed by ByteRecordParser as two 31-byte halves. The first
 * record of type -1 is then read at fixed offsets for the UUID, major, minor and transmit power.
 * Results of another size, without that record, or too short for those offsets emit nothing, and
 * the rest carry the scan's RSSI.
 */
package com.zalririx.sdk.internal

import android.bluetooth.le.ScanResult
import kotlinx.coroutines.flow.FlowCollector
import java.nio.ByteBuffer
import java.util.UUID
import kotlin.math.min

internal class BeaconScanMapper(
    private val downstream: FlowCollector<BeaconId>,
) : FlowCollector<ScanResult> {

    override suspend fun emit(value: ScanResult) {
        val scanRecord = value.scanRecord
        val bytes = scanRecord?.bytes
        if (bytes == null || bytes.size != 62) return

        val indexes = ByteRecordParser.parseRecords(bytes, 0, min(bytes.size, 31)).toMutableList()
        if (bytes.size > 31) indexes += ByteRecordParser.parseRecords(bytes, 31, bytes.size)

        val beaconIndex = indexes.find { it.type == (-1).toByte() } ?: return

        val beacon = try {
            val uuidBytes = bytes.copyOfRange(beaconIndex.dataOffset + 4, beaconIndex.dataOffset + 20)
            // ByteBuffer is big-endian by default, so the first eight UUID bytes become the most
            // significant long.
            val uuidBuffer = ByteBuffer.wrap(uuidBytes).asLongBuffer()
            val uuid = UUID(
                uuidBuffer.get(),
                uuidBuffer.get(),
            )

            // major and minor are big-endian unsigned values
            val majorBytes = bytes.copyOfRange(beaconIndex.dataOffset + 20, beaconIndex.dataOffset + 22)
            // This is a big-endian fold: the bytes 0x01, 0x02 give (1 shl 8) or 2 = 258.
            val major = majorBytes.foldIndexed(0) { index, acc, byte ->
                acc or ((byte.toInt() and 0xff) shl (majorBytes.size - index - 1) * 8)
            }
            val minorBytes = bytes.copyOfRange(beaconIndex.dataOffset + 22, beaconIndex.dataOffset + 24)
            val minor = minorBytes.foldIndexed(0) { index, acc, byte ->
                acc or ((byte.toInt() and 0xff) shl (minorBytes.size - index - 1) * 8)
            }
            val txPower = try {
                val txPowerUnsigned = bytes[beaconIndex.dataOffset + 24].toInt() and 0xff
                // This converts the byte to a signed value, so 0xC5 = 197 becomes 197 - 256 = -59.
                // A signed value of 127 yields null.
                val txPowerSigned = if (txPowerUnsigned > 127) txPowerUnsigned - 256 else txPowerUnsigned
                if (txPowerSigned != 127) txPowerSigned else null
            } catch (e: NumberFormatException) {
                0
            }
            BeaconId(
                uuid.toString(),
                major,
                minor,
                value.rssi,
                txPower
            )
        } catch (e: NumberFormatException) {
            null
        } catch (e: IndexOutOfBoundsException) {
            null
        }

        beacon?.let { downstream.emit(it) }
    }

}
