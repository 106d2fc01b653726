/*
 * Pushes an AddingButtonItemViewModel's enabled state, label resource and icon onto the item's
 * views. setModel and invalidateAll set dirty bits and schedule a rebind instead of updating views
 * at once. executeBindings later takes and clears those bits under the object lock. When bit 1 or
 * 2 is set, it reads the model and writes all three view properties in one pass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.BR;
import com.zalririx.common.R;
import com.zalririx.common.model.AddingButtonItemViewModel;

public class AddingButtonBindingImpl extends AddingButtonBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the icon view is found by id, into slot 2 of the bindings array; mapBindings fills
    // slots 0 and 1 from the layout itself.
    sViewsWithIds.put(R.id.iconChevron, 2);
  }

  /**
   * Bit 1 means the model changed and bit 2 means invalidateAll ran; the start value sets every
   * bit, and the constructor's invalidateAll replaces it with 2.
   */
  private long mDirtyFlags = -1L;

  public AddingButtonBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private AddingButtonBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[1],
        (ImageView) bindings[2]);
    // Tags are cleared once mapBindings has located these views.
    layout.setTag(null);
    label.setTag(null);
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
      // Assigning 2 rather than OR-ing drops other bits, but 2 alone passes the mask 3 test in
      // executeBindings, so every view is rewritten.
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
      setModel((AddingButtonItemViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable AddingButtonItemViewModel model) {
    this.model = model;
    synchronized (this) {
      // Example: with no pending work the flags go from 0 to 1, and 1 & 3 is non-zero, so the next
      // pass rereads the model.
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
      // Resetting under the lock means a setModel that arrives during the pass sets a fresh bit
      // and gets a pass of its own.
      mDirtyFlags = 0;
    }
    AddingButtonItemViewModel model = this.model;
    int modelLabelRes = 0;
    Drawable modelIcon = null;
    boolean modelEnabled = false;
    if ((dirtyFlags & 3L) != 0) {
      // A null model leaves the defaults: layout disabled, no start drawable and label resource 0.
      if (model != null) {
        // read model.isEnabled()
        modelEnabled = model.isEnabled();
        // read model.getLabelRes()
        modelLabelRes = model.getLabelRes();
        // read model.getIcon(context)
        modelIcon = model.getIcon(this.getRoot().getContext());
      }
    }
    if ((dirtyFlags & 3L) != 0) {
      layout.setEnabled(modelEnabled);
      androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.label, modelIcon);
      label.setText(modelLabelRes);
    }
  }

}
