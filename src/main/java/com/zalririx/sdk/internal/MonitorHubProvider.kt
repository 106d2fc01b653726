/*
 * Assembles the monitor hub: each get() takes one instance from each of the nine monitor
 * providers, registers them on a new MonitorHubImpl and returns it. Every call builds a separate
 * hub holding whatever instances the providers hand out at that time.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions as e_2
import dagger.internal.Provider as f_2

internal class MonitorHubProvider(private val module: SdkComponents,
  private val activityMonitorProvider: f_2<ActivityMonitor>,
  private val connectivityMonitorProvider: f_2<ConnectivityMonitor>,
  private val positionMonitorProvider: f_2<ResettableCounter>,
  private val powerMonitorProvider: f_2<ClockAwareService>,
  private val lifeCycleMonitorProvider: f_2<LifeCycleListener>,
  private val clockInfoMonitorProvider: f_2<ClockInfoMonitor>,
  private val trackingIdleMonitorProvider: f_2<TrackingIdleMonitor>,
  private val idleAnalyticsMonitorProvider: f_2<IdleAnalyticsMonitor>,
  private val bluetoothStatusMonitorProvider: f_2<BluetoothStatusMonitor>) : f_2<MonitorHub> {

  override fun get(): MonitorHub {
    // All monitors are obtained before the hub is created, so a provider that throws leaves no
    // partly filled hub.
    val activityMonitor = activityMonitorProvider.get()
    val connectivityMonitor = connectivityMonitorProvider.get()
    val positionMonitor = positionMonitorProvider.get()
    val powerMonitor = powerMonitorProvider.get()
    val lifeCycleMonitor = lifeCycleMonitorProvider.get()
    val clockInfoMonitor = clockInfoMonitorProvider.get()
    val trackingIdleMonitor = trackingIdleMonitorProvider.get()
    val idleAnalyticsMonitor = idleAnalyticsMonitorProvider.get()
    val bluetoothStatusMonitor = bluetoothStatusMonitorProvider.get()
    val monitorHub = MonitorHubImpl()
    // The registration order is fixed here, activity first and Bluetooth status last, and the hub
    // receives the monitors in this sequence.
    monitorHub.addMonitor(activityMonitor)
    monitorHub.addMonitor(connectivityMonitor)
    monitorHub.addMonitor(positionMonitor)
    monitorHub.addMonitor(powerMonitor)
    monitorHub.addMonitor(lifeCycleMonitor)
    monitorHub.addMonitor(clockInfoMonitor)
    monitorHub.addMonitor(trackingIdleMonitor)
    monitorHub.addMonitor(idleAnalyticsMonitor)
    monitorHub.addMonitor(bluetoothStatusMonitor)
    // The hub was just constructed, so this null check always passes.
    return e_2.checkNotNullFromProvides(monitorHub)
  }
}
