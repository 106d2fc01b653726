/*
 * Binds a CheckBoxItemModel's text and checked state to a single CheckBox that is also the layout
 * root. setModel sets bit 1 and invalidateAll sets bit 2, and each schedules a rebind.
 * executeBindings snapshots and clears these bits under the lock. When either bit is set, it reads
 * the model and applies both properties.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.BR;
import com.zalririx.common.list.model.CheckBoxItemModel;

public class CheckBoxItemBindingImpl extends CheckBoxItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1L;

  public CheckBoxItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private CheckBoxItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The single slot of the bindings array is the root CheckBox itself.
    super(bindingComponent, root, 0, (CheckBox) bindings[0]);
    checkBox.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags == 0)
        return false;
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces all bits with 2, which passes the mask 3 check, so both the text and the checked
      // state are reapplied.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.model == variableId) {
      setModel((CheckBoxItemModel) variable);
    } else {
      // Returning false tells the caller that this layout has no variable with that id.
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable CheckBoxItemModel model) {
    this.model = model;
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
    CheckBoxItemModel model = this.model;
    String modelText = null;
    // The checked state arrives as a function rather than a value, so it is invoked on each rebind
    // to get the current answer.
    kotlin.jvm.functions.Function0<Boolean> modelChecked = null;
    boolean checked = false;
    // If the model or its checked function is null, safeUnbox turns the null into false, so the
    // box is shown unchecked, with null text when the model is null.
    if ((dirtyFlags & 3L) != 0) {
      if (model != null) {
        // read model.getText()
        modelText = model.getText();
        // read model.getChecked()
        modelChecked = model.getChecked();
      }
      // read model.getChecked() == null ? null : model.getChecked().invoke()
      checked = ViewDataBinding.safeUnbox(
          null == modelChecked ? null : (Boolean) modelChecked.invoke());
    }
    if ((dirtyFlags & 3L) != 0) {
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, modelText);
    }
  }

}
