/*
 * Connection to the Play services client telemetry service. It supplies the interface descriptor
 * and start action strings and turns the binder into a TelemetryServiceProxy. It also returns the
 * bundle built from its options, and passes fixed constants to the superclass and from k without
 * further use here. TelemetryClientBuilder creates it, and TelemetryCallback later reaches the
 * proxy it produces.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import of.i_2;

import pf.h_2;
import pf.x_2;

public final class TelemetryService extends h_2 {
    private final x_2 options;

    public TelemetryService(Context context, Looper looper, pf.e_2 clientSettings, x_2 options, of.d_2 connectedListener, i_2 connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectedListener, connectionFailedListener);
        this.options = options;
    }

    @Override
    protected final String D() {
        // Must match the descriptor queried in r, or local binders would never be recognised.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String E() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean H() {
        return true;
    }

    @Override
    public final int k() {
        return 203400000;
    }

    @Override
    protected final IInterface r(IBinder service) {
        // A null binder yields null rather than a proxy.
        if (service == null) {
            return null;
        }
        // When the binder lives in this process, queryLocalInterface returns the existing proxy,
        // which is reused. Otherwise the remote binder is wrapped in a new TelemetryServiceProxy.
        IInterface iInterface = service.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return iInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) iInterface : new TelemetryServiceProxy(service);
    }

    @Override
    public final mf.b_2[] u() {
        return Ef.d_2.b;
    }

    @Override
    protected final Bundle z() {
        return this.options.c();
    }
}
