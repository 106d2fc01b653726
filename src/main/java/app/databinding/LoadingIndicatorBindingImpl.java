/*
 * Drives the loading indicator's root layout from the loading flag. setLoading sets bit 1 and
 * invalidateAll sets bit 2, and each schedules a rebind. executeBindings takes and clears the bits
 * under the lock. When either bit is set, it unboxes the flag and passes it to
 * BindingAdapters.setVisibleFromBoolean for the root layout only.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import binding.BR;
import com.zalririx.common.R;

public class LoadingIndicatorBindingImpl extends LoadingIndicatorBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These three views are found by id into slots 1 to 3; slot 0 is the root layout, and only the
    // layout's tag is cleared in the constructor.
    sViewsWithIds.put(R.id.loadingIndicatorBackground, 1);
    sViewsWithIds.put(R.id.progressBar, 2);
    sViewsWithIds.put(R.id.loadingText, 3);
  }

  private long mDirtyFlags = -1L;

  public LoadingIndicatorBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LoadingIndicatorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the parent constructor's order, not slot order: the card is slot 1, the
    // layout slot 0, the text slot 3 and the progress bar slot 2.
    super(bindingComponent, root, 0, (CardView) bindings[1], (ConstraintLayout) bindings[0],
        (TextView) bindings[3], (ProgressBar) bindings[2]);
    layout.setTag(null);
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
      // 2 passes the mask 3 test, so the flag is reapplied even when setLoading was never called.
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
    if (BR.loading == variableId) {
      setLoading((Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLoading(@Nullable Boolean loading) {
    this.loading = loading;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.loading);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean loading = this.loading;
    boolean javaLangBooleanLoading = false;
    if ((dirtyFlags & 3L) != 0) {
      // safeUnbox maps null to false; for example, setLoading(null) followed by a rebind passes
      // false.
      javaLangBooleanLoading = ViewDataBinding.safeUnbox(loading);
    }
    if ((dirtyFlags & 3L) != 0) {
      // Only the root layout is handed to the adapter; the progress bar and text receive nothing
      // here.
      BindingAdapters.setVisibleFromBoolean(layout, javaLangBooleanLoading);
    }
  }

}
