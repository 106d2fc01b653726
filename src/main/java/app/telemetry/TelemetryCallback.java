/*
 * Call body that TelemetryClient submits. It casts its first argument to TelemetryService, casts
 * the object returned by C() to TelemetryServiceProxy and logs the stored telemetry data through
 * it. It then calls c(null) on the second argument. A wrong argument type fails with
 * ClassCastException.
 */
package app.telemetry;

import of.j_2;

import pf.u_2;

public final class TelemetryCallback implements j_2 {
    public final u_2 telemetryData;

    public TelemetryCallback(u_2 telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override
    public final void c(Object obj, Object obj2) {
        pf.c_2 telemetryService = (TelemetryService) obj;
        Tf.j_2 taskSource = (Tf.j_2) obj2;
        int i = TelemetryClient.DEFAULT_FLAGS;
        ((TelemetryServiceProxy) telemetryService.C()).logTelemetry(this.telemetryData);
        taskSource.c(null);
    }
}
