/*
 * Shows the text that an InputLabelUiModel produces for the root's context in a TextView that is
 * the layout root. setModel sets dirty bit 1 and invalidateAll sets bit 2, and each schedules a
 * rebind. executeBindings takes and clears the bits under the lock. When either bit is set, it
 * asks the model for its text and writes it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.BR;
import com.zalririx.common.ui.model.InputLabelUiModel;

public class InputLabelBindingImpl extends InputLabelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1L;

  /**
   * The root TextView from slot 0 of the bindings array; the parent class has no field for it.
   */
  @NonNull
  private final TextView textView;

  public InputLabelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private InputLabelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.textView = (TextView) bindings[0];
    textView.setTag(null);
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
      // Setting 2 passes the mask 3 test, so the text is recomputed even when the model is
      // unchanged.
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
      setModel((InputLabelUiModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable InputLabelUiModel model) {
    this.model = model;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    // Listeners of this binding hear about the new model before the rebind is scheduled.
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
    InputLabelUiModel model = this.model;
    CharSequence modelText = null;
    if ((dirtyFlags & 3L) != 0) {
      // With a null model the TextView gets null text.
      if (model != null) {
        // read model.getText(context)
        modelText = model.text(this.getRoot().getContext());
      }
    }
    if ((dirtyFlags & 3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, modelText);
    }
  }

}
