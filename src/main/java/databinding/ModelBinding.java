/*
 * Holds one typed model for a data binding and decides when to show it. setModel stores the value,
 * sets dirty bit 1 and requests a rebind. executeBindings takes and clears the flags under the
 * lock, then calls the subclass's bind only if a bit is set and the model is non-null.
 */
package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import binding.BR;

/**
 * A binding of a layout to one model variable: dirty bit 1 is the model, 2 a full invalidate.
 * Subclasses show a non-null model in [bind].
 */
public abstract class ModelBinding<M> extends ViewDataBinding {
  /**
   * Used by setVariable to cast the untyped value; a value of another type throws
   * ClassCastException.
   */
  private final Class<M> modelClass;

  @Nullable
  private M mModel;

  private long mDirtyFlags = -1L;

  protected ModelBinding(Object bindingComponent, View root, Class<M> modelClass) {
    super(bindingComponent, root, 0);
    this.modelClass = modelClass;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.model == variableId) {
      setModel(modelClass.cast(variable));
      return true;
    }
    return false;
  }

  public void setModel(@Nullable M model) {
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // The flags are cleared under the lock before bind runs, so a setModel during bind sets a
      // fresh bit for the next pass.
      mDirtyFlags = 0;
    }
    M model = this.mModel;
    if ((dirtyFlags & 3L) != 0 && model != null) {
      bind(model);
    }
  }

  protected abstract void bind(M model);
}
