package com.zalririx.ticket.ui.model.qr;

import android.content.Context;

import app.coroutine.DispatcherProvider;

import ni.f_2;

public final class QrMaker_Factory implements f_2 {

  private f_2 dispatcherProvider;

  private f_2 contextProvider;

  public static QrMaker create(
    DispatcherProvider dispatcherProvider,
    Context context) {
    return new QrMaker(dispatcherProvider, context);
  }

  @Override
  public QrMaker get() {
    // Every call builds a new QrMaker from whatever the two providers currently return.
    return create((DispatcherProvider) dispatcherProvider.get(), (Context) contextProvider.get());
  }
}
