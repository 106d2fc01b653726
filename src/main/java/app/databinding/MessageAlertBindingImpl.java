/*
 * Fills a scrolling alert from a MessageAlertUiModel: title and subtitle text, an icon with its
 * visibility, and two action buttons that each have text, a background drawable and a visibility.
 * setModel sets dirty bit 1 and invalidateAll sets bit 2, and each schedules a rebind.
 * executeBindings takes and clears the bits under the lock, resolves every nested label and
 * drawable model against the root's context, and writes all views in one pass. Any nested model
 * may be null, and a null anywhere along a chain leaves that view's value null.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import binding.BR;
import com.zalririx.common.model.MessageAlertUiModel;
import com.zalririx.common.ui.model.ButtonActionUiModel;
import com.zalririx.common.ui.model.DrawableUiModel;
import com.zalririx.common.ui.model.LabelUiModel;
import com.zalririx.common.ui.model.Visibility;

public class MessageAlertBindingImpl extends MessageAlertBinding {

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
   * The root ScrollView from slot 0; the parent class has no field for it.
   */
  @NonNull
  private final ScrollView scrollView;

  public MessageAlertBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private MessageAlertBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the parent constructor's order: title is slot 3, icon slot 1, subtitle
    // slot 2, primary action slot 4 and secondary action slot 5.
    super(bindingComponent, root, 0, (TextView) bindings[3], (ImageView) bindings[1],
        (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[5]);
    title.setTag(null);
    icon.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    subtitle.setTag(null);
    primaryAction.setTag(null);
    secondaryAction.setTag(null);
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
      // 2 passes the mask 3 test, so every view is rewritten from the current model.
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
      setModel((MessageAlertUiModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable MessageAlertUiModel model) {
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
    MessageAlertUiModel model = this.model;
    Drawable iconDrawable = null;
    Visibility iconVisibility = null;
    CharSequence titleText = null;
    CharSequence subtitleText = null;
    CharSequence primaryActionText = null;
    Drawable primaryActionDrawable = null;
    Visibility primaryActionVisibility = null;
    CharSequence secondaryActionText = null;
    Drawable secondaryActionDrawable = null;
    Visibility secondaryActionVisibility = null;
    // A changed model and a full invalidation are handled alike: every value is recomputed, not
    // only the parts that changed.
    if ((dirtyFlags & 3L) != 0) {
      DrawableUiModel iconModel = null;
      LabelUiModel titleModel = null;
      ButtonActionUiModel primaryActionModel = null;
      LabelUiModel subtitleModel = null;
      ButtonActionUiModel secondaryActionModel = null;
      DrawableUiModel primaryActionIconModel = null;
      DrawableUiModel secondaryActionIconModel = null;
      // With a null model every nested model stays null, so each text, drawable and visibility
      // below ends up null.
      if (model != null) {
        // read model.icon
        iconModel = model.getIcon();
        // read model.title
        titleModel = model.getTitle();
        // read model.primary_action
        primaryActionModel = model.getPrimaryAction();
        // read model.subtitle
        subtitleModel = model.getSubtitle();
        // read model.secondary_action
        secondaryActionModel = model.getSecondaryAction();
        // read model.primary_action_icon
        primaryActionIconModel = model.getPrimaryActionIcon();
        // read model.secondary_action_icon
        secondaryActionIconModel = model.getSecondaryActionIcon();
        // read model.icon_visible
        iconVisibility = model.getIconVisible();
      }
      // Drawables and texts need a Context, which comes from the root view; each call sits behind
      // a null check on its own model.
      iconDrawable = (null == iconModel ? null : iconModel.toDrawable(getRoot().getContext()));
      titleText = (null == titleModel ? null : titleModel.text(getRoot().getContext()));
      LabelUiModel primaryActionLabel = null;
      // The primary action supplies both its visibility and a label model, and the label is turned
      // into text further down.
      if (null != primaryActionModel) {
        primaryActionVisibility = primaryActionModel.getVisibility();
        primaryActionLabel = primaryActionModel.getButtonText();
      }
      if (null != subtitleModel) {
        subtitleText = subtitleModel.text(getRoot().getContext());
      }
      LabelUiModel secondaryActionLabel = null;
      if (null != secondaryActionModel) {
        secondaryActionLabel = secondaryActionModel.getButtonText();
        secondaryActionVisibility = secondaryActionModel.getVisibility();
      }
      primaryActionDrawable = (null == primaryActionIconModel ? null
          : primaryActionIconModel.toDrawable(getRoot().getContext()));
      secondaryActionDrawable = (null == secondaryActionIconModel ? null
          : secondaryActionIconModel.toDrawable(getRoot().getContext()));
      // Example: a primary action that exists but has a null button text keeps its visibility from
      // the action yet gets null text.
      primaryActionText = (null == primaryActionLabel ? null
          : primaryActionLabel.text(getRoot().getContext()));
      if (null != secondaryActionLabel) {
        secondaryActionText = secondaryActionLabel.text(getRoot().getContext());
      }
    }
    if ((dirtyFlags & 3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleText);
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, iconDrawable);
      // The icon's visibility comes from model.getIconVisible(), separate from the icon model, and
      // is passed on even when null.
      BindingAdapters.setVisibility(this.icon, iconVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subtitleText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryAction, primaryActionText);
      // Action icons are applied as the view's background, not as a compound drawable.
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.primaryAction, primaryActionDrawable);
      BindingAdapters.setVisibility(this.primaryAction, primaryActionVisibility);
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.secondaryAction, secondaryActionDrawable);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryAction, secondaryActionText);
      BindingAdapters.setVisibility(this.secondaryAction, secondaryActionVisibility);
      if (getBuildSdkInt() >= 4) {
        // The icon's content description mirrors the subtitle text, so it is null whenever the
        // model or its subtitle is null.
        icon.setContentDescription(subtitleText);
      }
    }
  }

}
