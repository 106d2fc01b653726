/*
 * Abstract holder of the check box view and the CheckBoxItemModel that a subclass binds into it;
 * this class declares no setter for the model.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalririx.common.list.model.CheckBoxItemModel;

public abstract class CheckBoxItemBinding extends ViewDataBinding {

  @NonNull
  public final CheckBox checkBox;

  protected CheckBoxItemModel model;

  protected CheckBoxItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
  }

}
