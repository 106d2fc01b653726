/*
 * Android Handler that processes messages on whichever Looper the constructor receives.
 */
package app.ui.thread;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler extends Handler {
  private final Looper mainLooper = Looper.getMainLooper();

  public MainThreadHandler(Looper looper) {
    super(looper);
  }
}
