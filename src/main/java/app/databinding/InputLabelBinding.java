/*
 * Abstract binding for a label layout; it keeps an InputLabelUiModel and leaves setModel and all
 * view updates to a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalririx.common.ui.model.InputLabelUiModel;

public abstract class InputLabelBinding extends ViewDataBinding {

  protected InputLabelUiModel model;

  protected InputLabelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(InputLabelUiModel model);

}
