package databinding;

import android.view.View;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.BR;
import com.zalririx.common.model.TextData;

/**
 * Binding of item_selectable_tag.xml: dirty bit 1 is the model, 2 a full invalidate.
 */
public class ItemSelectableTagBindingImpl extends ViewDataBinding {
  @NonNull
  public final TextView tagText;

  @Nullable
  private TextData mModel;

  private long mDirtyFlags = -1L;

  public ItemSelectableTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }

  private ItemSelectableTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tagText = (TextView) bindings[0];
    this.tagText.setTag(null);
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
      setModel((TextData) variable);
      return true;
    }
    return false;
  }

  public void setModel(@Nullable TextData model) {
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
    TextData model = this.mModel;
    if ((dirtyFlags & 3L) != 0 && model != null) {
      tagText.setText(model.getText());
    }
  }
}
