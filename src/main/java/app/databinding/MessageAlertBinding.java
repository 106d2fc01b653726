/*
 * Holds the alert layout's title, icon, subtitle and two action views along with a
 * MessageAlertUiModel, and creates a binding by inflating component_message_alert. inflate passes
 * no parent and does not attach, so the caller must place getRoot() in the view tree itself. A
 * concrete subclass supplies setModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalririx.common.R;
import com.zalririx.common.model.MessageAlertUiModel;

public abstract class MessageAlertBinding extends ViewDataBinding {

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView primaryAction;

  @NonNull
  public final TextView secondaryAction;

  /**
   * Model last given to setModel; the subclass reads it when it rebinds.
   */
  protected MessageAlertUiModel model;

  protected MessageAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, ImageView icon, TextView subtitle, TextView primaryAction,
      TextView secondaryAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.icon = icon;
    this.subtitle = subtitle;
    this.primaryAction = primaryAction;
    this.secondaryAction = secondaryAction;
  }

  public abstract void setModel(MessageAlertUiModel model);

  /**
   * The default component is read and passed to the inflate call below as the component.
   */
  @NonNull
  public static MessageAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflated root gets no layout params from a container; component may
    // be null.
    return (MessageAlertBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.component_message_alert,
        null, false, component);
  }

}
