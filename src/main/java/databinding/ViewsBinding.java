package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A binding of a layout that declares no variables: it only holds the layout's views. Subclasses
 * find them with {@link #views}, which maps the root to index 0 and the given ids to 1, 2, ... in
 * their order. They call it before this constructor (in their own {@code this(...)} call): once the
 * constructor has marked the root as bound, mapBindings skips the layout.
 */
public abstract class ViewsBinding extends ViewDataBinding {
  private boolean pending = true;

  protected ViewsBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }

  protected static Object[] views(@Nullable DataBindingComponent bindingComponent, View root,
      int... ids) {
    SparseIntArray indexes = new SparseIntArray(ids.length);
    for (int i = 0; i < ids.length; i++) {
      indexes.put(ids[i], i + 1);
    }
    return mapBindings(bindingComponent, root, ids.length + 1, null, indexes);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return pending;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      pending = true;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      pending = false;
    }
  }
}
