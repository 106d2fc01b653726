package com.zalririx.sdk.internal

/** One [length][type][data...] record of a BLE advertisement; dataOffset is where its data starts. */
class ByteRecord {
    var type: Byte = 0
    var length: Byte = 0
    var dataOffset: Int = 0
}
