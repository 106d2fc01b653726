/*
 * Binds item_label_subtitle_action to one LabelSubtitleActionItemUiModel. The four child views are
 * found through the id-to-slot table sViewsWithIds and handed to the base binding. Setting the
 * model marks a dirty bit and asks for a rebind. executeBindings then takes and clears the flags
 * under the lock and copies the model's icon, title, subtitle and action into the views. A null
 * model leaves the views as they were.
 */
package databinding;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;
import app.databinding.LabelSubtitleActionItemBinding;
import com.zalririx.common.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.BR;
import com.zalririx.common.model.LabelSubtitleActionItemUiModel;

/**
 * Binding of item_label_subtitle_action.xml: dirty bit 1 is the model, 2 a full invalidate.
 */
public class ItemLabelSubtitleActionBindingImpl extends LabelSubtitleActionItemBinding {
  /**
   * Maps each child view id to its slot in the bindings array; slot 0 is the root, which is why
   * mapBindings is asked for five entries.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.itemLabelSubtitleActionTitle, 2);
    sViewsWithIds.put(R.id.itemLabelSubtitle, 3);
    sViewsWithIds.put(R.id.itemLabelSubtitleAction, 4);
  }

  /**
   * -1 sets every bit; the constructor's invalidateAll then narrows the flags to 2, which still
   * counts as pending.
   */
  private long mDirtyFlags = -1L;

  public ItemLabelSubtitleActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ItemLabelSubtitleActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
        (TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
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
      setModel((LabelSubtitleActionItemUiModel) variable);
      return true;
    }
    return false;
  }

  public void setModel(@Nullable LabelSubtitleActionItemUiModel model) {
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
    LabelSubtitleActionItemUiModel model = this.model;
    // Mask 3 covers both the model bit (1) and a full invalidate (2). For example, flags 2 from
    // the constructor with a model already set still bind it, while flags 0 bind nothing.
    if ((dirtyFlags & 3L) != 0 && model != null) {
      icon.setImageResource(model.getIcon());
      title.setText(model.getTitle());
      subtitle.setText(model.getSubtitle());
      action.setText(model.getAction());
    }
  }
}
