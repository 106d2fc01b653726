/*
 * Factory the telemetry API descriptor uses to create connections. It casts the options to x_2,
 * which throws ClassCastException for any other type, and builds a TelemetryService from the given
 * context, looper, settings and listeners.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import of.i_2;

import pf.x_2;

final class TelemetryClientBuilder extends nf.a_2.a_3 {
    @Override
    public final nf.a_2.f_2 b(Context context, Looper callbackHandler, pf.e_2 settings, Object options, of.d_2 isCallback, i_2 onRegistrationFailedListener) {
        return new TelemetryService(context, callbackHandler, settings, (x_2) options, isCallback, onRegistrationFailedListener);
    }
}
