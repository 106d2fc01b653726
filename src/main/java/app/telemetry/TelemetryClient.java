/*
 * Client for the client telemetry API. The static initializer builds the API descriptor named
 * "ClientTelemetry.API" from a TelemetryClientBuilder and a client key, and every instance is
 * constructed against it. l wraps the given data in a TelemetryCallback, sets it as the body of a
 * call built with Ef.d_2.a and c(false), and submits that call through p.
 */
package app.telemetry;

import Tf.i_2;

import android.content.Context;

import com.google.android.gms.common.api.internal.h_2;

import pf.u_2;
import pf.w_2;
import pf.x_2;

public final class TelemetryClient extends nf.e_2 implements w_2 {
    private static final nf.a_2.g_2 CLIENT_BUILDER;
    private static final nf.a_2.a_3 CLIENT_FACTORY;
    public static final int DEFAULT_FLAGS;
    private static final nf.a_2 TELEMETRY_API;

    static {
        DEFAULT_FLAGS = 0;
        CLIENT_BUILDER = new nf.a_2.g_2();
        CLIENT_FACTORY = new TelemetryClientBuilder();
        // Needs both fields assigned above, so the static order must keep it last.
        TELEMETRY_API = new nf.a_2("ClientTelemetry.API", CLIENT_FACTORY, CLIENT_BUILDER);
    }

    public TelemetryClient(Context context, x_2 options) {
        super(context, TELEMETRY_API, options, nf.e_2.a_2.c);
    }

    @Override
    public final i_2 l(u_2 telemetryData) {
        h_2.a_2 builder = h_2.a();
        builder.d(Ef.d_2.a);
        builder.c(false);
        builder.b(new TelemetryCallback(telemetryData));
        return p(builder.a());
    }
}
