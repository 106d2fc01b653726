/*
 * Abstract holder of an item's icon, title, subtitle and action views together with a
 * LabelSubtitleActionItemUiModel for a subclass to bind; this class declares no setter for the
 * model.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalririx.common.model.LabelSubtitleActionItemUiModel;

public abstract class LabelSubtitleActionItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView action;

  /**
   * Model for the subclass to read when it rebinds; it stays null until assigned.
   */
  protected LabelSubtitleActionItemUiModel model;

  protected LabelSubtitleActionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView title, TextView subtitle, TextView action) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.action = action;
  }

}
