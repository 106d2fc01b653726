/*
 * Holds the views of the adding-button item layout together with its view model, and attaches a
 * binding to a view that is already inflated. Both bind overloads pass the view and the layout
 * resource to ViewDataBinding.bind and cast the result to this type. A concrete subclass supplies
 * setModel and the work of filling the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalririx.common.R;
import com.zalririx.common.model.AddingButtonItemViewModel;

public abstract class AddingButtonBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView icon;

  /**
   * Last value given to setModel; the subclass reads it each time it rebinds the views.
   */
  protected AddingButtonItemViewModel model;

  protected AddingButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layout, TextView label, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.label = label;
    this.icon = icon;
  }

  public abstract void setModel(AddingButtonItemViewModel model);

  /**
   * The default component is read and passed to bind below as the component.
   */
  public static AddingButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout resource tells ViewDataBinding.bind which binding to build for the view; component
   * may be null and is passed on unchanged.
   */
  public static AddingButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AddingButtonBinding) ViewDataBinding.bind(component, view,
        R.layout.item_adding_button);
  }

}
