package databinding;

import android.view.View;

import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.BR;
import com.zalririx.common.model.SpacingData;

/**
 * Binding of item_spacing.xml: dirty bit 1 is the model, 2 a full invalidate.
 */
public class ItemSpacingBindingImpl extends ViewDataBinding {
  @NonNull
  public final View space;

  @Nullable
  private SpacingData mModel;

  private long mDirtyFlags = -1L;

  public ItemSpacingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }

  private ItemSpacingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.space = (View) bindings[0];
    this.space.setTag(null);
    setRootTag(root);
    invalidateAll();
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
      setModel((SpacingData) variable);
      return true;
    }
    return false;
  }

  public void setModel(@Nullable SpacingData model) {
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
      mDirtyFlags = 0;
    }
    SpacingData model = this.mModel;
    if ((dirtyFlags & 3L) != 0 && model != null) {
      space.setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, model.getHeightDp(),
          space.getResources().getDisplayMetrics()));
    }
  }
}
