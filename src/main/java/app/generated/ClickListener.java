package app.generated;

import android.view.View;

/** A view's click handed to its binding with the id of the bound callback, as data binding's generated bindings take it. */
public final class ClickListener implements View.OnClickListener {
  private final Listener listener;
  private final int sourceId;

  public ClickListener(Listener listener, int sourceId) {
    this.listener = listener;
    this.sourceId = sourceId;
  }

  @Override
  public void onClick(View view) {
    listener._internalCallbackOnClick(sourceId, view);
  }

  public interface Listener {
    void _internalCallbackOnClick(int sourceId, View view);
  }
}
