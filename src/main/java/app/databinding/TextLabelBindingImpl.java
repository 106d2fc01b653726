/*
 * Applies a plain string and a text color from the model to one Text view that is the layout root.
 * The dirty bits are 1 for the model, 2 for the text and 4 for invalidateAll. executeBindings
 * clears them under the lock and updates only the properties whose inputs changed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import binding.BR;
import com.zalririx.common.ui.Text;
import com.zalririx.common.ui.model.StringResLabelUiModel;

public class TextLabelBindingImpl extends TextLabelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * The start value sets every bit; the constructor's invalidateAll replaces it with 4.
   */
  private long mDirtyFlags = -1L;

  public TextLabelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private TextLabelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (Text) bindings[0]);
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
      // 4 passes both the mask 5 and the mask 6 tests, so both the text and the color are
      // reapplied.
      mDirtyFlags = 4;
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
      setModel((StringResLabelUiModel) variable);
    } else if (BR.text == variableId) {
      setText((String) variable);
    } else {
      // Returning false for ids this layout does not declare lets callers tell that the variable
      // was not applied.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setText(@Nullable String text) {
    this.text = text;
    synchronized (this) {
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(BR.text);
    super.requestRebind();
  }

  public void setModel(@Nullable StringResLabelUiModel model) {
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
    StringResLabelUiModel model = this.model;
    String text = this.text;
    int modelTextColor = 0;
    // Mask 5 covers a model change or a full invalidation. Example: after only setText the flags
    // are 2; 2 & 5 is 0, so the color is left alone, while 2 & 6 is 2, so the text is set.
    if ((dirtyFlags & 5L) != 0) {
      // A null model gives color resource 0, which is still passed to setTextColorResource when
      // bit 1 or 4 is set.
      if (model != null) {
        // read model.getTextColor()
        modelTextColor = model.getTextColor();
      }
    }
    if ((dirtyFlags & 6L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, text);
    }
    if ((dirtyFlags & 5L) != 0) {
      BindingAdapters.setTextColorResource(this.label, modelTextColor);
    }
  }

}
