/*
 * Builds a QrMaker from a dispatcher provider and a context, either directly through create or on
 * each get call from the two held providers.
 */
package com.zalririx.ticket.ui.model.qr;

import android.content.Context;

import app.coroutine.DispatcherProvider;

import dagger.internal.Provider;

public final class QrMaker_Factory implements Provider {

  private Provider dispatcherProvider;

  private Provider contextProvider;

  public QrMaker_Factory(Provider dispatcherProvider, Provider contextProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.contextProvider = contextProvider;
  }

  public static QrMaker create(
    DispatcherProvider dispatcherProvider,
    Context context) {
    return new QrMaker(dispatcherProvider, context);
  }

  @Override
  public QrMaker get() {
    // Both providers are asked again on every call, and their results are cast; a wrong type
    // throws ClassCastException.
    return create((DispatcherProvider) dispatcherProvider.get(), (Context) contextProvider.get());
  }
}
