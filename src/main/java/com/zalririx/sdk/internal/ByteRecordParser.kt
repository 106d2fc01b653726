/*
 * Walks a byte array from startIndex, reading [length][type] headers into ByteRecord objects that
 * point at their data, and stops at the first unreadable or zero-length header or once the cursor
 * reaches endIndex.
 */
package com.zalririx.sdk.internal

abstract class ByteRecordParser {
    companion object {
        // Records are laid out as [length][type][data...], where length counts the type byte and the data.
        fun parseRecords(byte_data: ByteArray, startIndex: Int, endIndex: Int): ArrayList<ByteRecord> {

            val records = ArrayList<ByteRecord>()
            var currentIndex = startIndex
            var curRecord: ByteRecord?
            do {
                curRecord = if (byte_data.size - currentIndex >= 2 && byte_data[currentIndex] > 0 &&
                    currentIndex + 2 < byte_data.size
                ) {
                    ByteRecord().apply {
                        type = byte_data[currentIndex + 1]
                        length = byte_data[currentIndex]
                        dataOffset = currentIndex + 2
                    }
                } else {
                    null
                }
                curRecord?.let {
                    // Length covers the type byte and the data, so [3, t, a, b] at index 0 gives
                    // dataOffset 2 and puts the next header at index 4.
                    currentIndex += it.length + 1
                    records.add(it)
                }
            } while (curRecord != null && currentIndex < endIndex)

            return records
        }

    }
}
