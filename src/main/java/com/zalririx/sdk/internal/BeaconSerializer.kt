package com.zalririx.sdk.internal

internal object BeaconSerializer : Fk.F_2<Beacon> {
    /**
     * The order of these seven names fixes indices 0 to 6 used by serialize and deserialize; only
     * txPower is optional.
     */
    override val descriptor: Dk.f_2 = Fk.s0_2("com.zalririx.sdk.internal.services.beacons.Beacon", this, 7).apply {
        p("uuid", false)
        p("major", false)
        p("minor", false)
        p("rssi", false)
        p("txPower", true)
        p("proximity", false)
        p("accuracy", false)
    }

    /**
     * Entries must follow the descriptor's index order; the fifth wraps the int serializer so
     * txPower may be null.
     */
    override fun childSerializers(): Array<Bk.e_2<*>> = arrayOf(
        Fk.G0_2.a,
        Fk.K_2.a,
        Fk.K_2.a,
        Fk.K_2.a,
        Ck.a_2.u(Fk.K_2.a),
        Fk.G0_2.a,
        Fk.u_2.a
    )

    override fun serialize(encoder: Ek.f_2, value: Beacon) {
        val output = encoder.b(descriptor)
        output.x(descriptor, 0, value.uuid)
        output.m(descriptor, 1, value.major)
        output.m(descriptor, 2, value.minor)
        output.m(descriptor, 3, value.rssi)
        output.C(descriptor, 4, Fk.K_2.a, value.txPower)
        output.x(descriptor, 5, value.proximity)
        output.r(descriptor, 6, value.accuracy)
        output.d(descriptor)
    }

    override fun deserialize(decoder: Ek.e_2): Beacon {
        val input = decoder.b(descriptor)

        var bitMask0 = 0
        var uuid: String? = null
        var major = 0
        var minor = 0
        var rssi = 0
        var txPower: Int? = null
        var proximity: String? = null
        var accuracy = 0.0
        // Sequential mode reads all seven fields in index order, so every presence bit is set.
        if (input.x()) {
            uuid = input.r(descriptor, 0)
            major = input.h(descriptor, 1)
            minor = input.h(descriptor, 2)
            rssi = input.h(descriptor, 3)
            txPower = input.p(descriptor, 4, Fk.K_2.a, null)
            proximity = input.r(descriptor, 5)
            accuracy = input.B(descriptor, 6)
            // 127 is binary 1111111: all seven fields present.
            bitMask0 = 127
        } else {
            // Otherwise fields arrive in any order until the decoder returns -1; reading index i
            // sets bit 1 shl i.
            var reading = true
            loop@ while (reading) {
                val index = input.H(descriptor)
                when (index) {
                    -1 -> {
                        reading = false
                        continue@loop
                    }
                    0 -> {
                        uuid = input.r(descriptor, 0)
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        major = input.h(descriptor, 1)
                        bitMask0 = bitMask0 or 2
                    }
                    2 -> {
                        minor = input.h(descriptor, 2)
                        bitMask0 = bitMask0 or 4
                    }
                    3 -> {
                        rssi = input.h(descriptor, 3)
                        bitMask0 = bitMask0 or 8
                    }
                    4 -> {
                        txPower = input.p(descriptor, 4, Fk.K_2.a, txPower)
                        bitMask0 = bitMask0 or 16
                    }
                    5 -> {
                        proximity = input.r(descriptor, 5)
                        bitMask0 = bitMask0 or 32
                    }
                    6 -> {
                        accuracy = input.B(descriptor, 6)
                        bitMask0 = bitMask0 or 64
                    }
                    else -> throw Bk.y_2(index)
                }
            }
        }
        input.d(descriptor)
        // bitMask0 tells the constructor which fields were seen; without txPower and accuracy it
        // is 1+2+4+8+32 = 47.
        return Beacon(
            bitMask0,
            uuid,
            major,
            minor,
            rssi,
            txPower,
            proximity,
            accuracy
        )
    }
}
