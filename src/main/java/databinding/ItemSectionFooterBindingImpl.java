package databinding;

import android.view.View;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.BR;
import com.zalririx.common.list.model.FooterItemUiModel;

/**
 * Binding of item_section_footer.xml: dirty bit 1 is the model, 2 a full invalidate.
 */
public class ItemSectionFooterBindingImpl extends ViewDataBinding {
  @NonNull
  public final TextView text;

  @Nullable
  private FooterItemUiModel mModel;

  private long mDirtyFlags = -1L;

  public ItemSectionFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }

  private ItemSectionFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.text = (TextView) bindings[0];
    this.text.setTag(null);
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
      setModel((FooterItemUiModel) variable);
      return true;
    }
    return false;
  }

  public void setModel(@Nullable FooterItemUiModel model) {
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
    FooterItemUiModel model = this.mModel;
    if ((dirtyFlags & 3L) != 0 && model != null) {
      text.setText(model.getTexts());
      text.setTextColor(model.getTextColor());
    }
  }
}
