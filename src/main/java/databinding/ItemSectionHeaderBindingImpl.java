package databinding;

import android.view.View;

import com.zalririx.common.ui.SectionHeaderText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.BR;
import com.zalririx.common.model.SectionHeaderTextData;

/**
 * Binding of item_section_header.xml: dirty bit 1 is the model, 2 a full invalidate.
 */
public class ItemSectionHeaderBindingImpl extends ViewDataBinding {
  @NonNull
  public final SectionHeaderText sectionHeader;

  @Nullable
  private SectionHeaderTextData mModel;

  private long mDirtyFlags = -1L;

  public ItemSectionHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }

  private ItemSectionHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.sectionHeader = (SectionHeaderText) bindings[0];
    this.sectionHeader.setTag(null);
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
      setModel((SectionHeaderTextData) variable);
      return true;
    }
    return false;
  }

  public void setModel(@Nullable SectionHeaderTextData model) {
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
    SectionHeaderTextData model = this.mModel;
    if ((dirtyFlags & 3L) != 0 && model != null) {
      sectionHeader.setText(model.getText());
      sectionHeader.setVisibility(model.getVisibility());
      sectionHeader.setFieldBackgroundColor(model.getFieldBackgroundColor());
      sectionHeader.setIsRequired(model.isRequired());
      sectionHeader.setContentDescription(model.getSemantics());
    }
  }
}
