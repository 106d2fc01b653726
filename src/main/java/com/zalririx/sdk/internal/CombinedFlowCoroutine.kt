package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.FlowCollector

// Chains two flow steps on the source flow, both emitting into this collector, then collects the result.
internal suspend fun FlowCollector<Any?>.combinedFlow(
  gravitySensorSource: SensorWindowSource,
  linearAccelerationSensorSource: SensorWindowConfig,
) {
  // Both steps take linearAccelerationSensorSource as their config; only the gravity source
  // supplies the values.
  sk.i_2.h(
    sk.i_2.L(
      sk.i_2.M(gravitySensorSource.source, CollectWindowValues(linearAccelerationSensorSource, this, null)),
      EmitZeroValues(linearAccelerationSensorSource, this, null)
    )
  )
}
