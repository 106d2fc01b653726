/*
 * Abstract binding for a text label; it keeps a StringResLabelUiModel and a separate text string
 * for a subclass to apply to the label view, and only setText is declared abstract here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalririx.common.ui.Text;
import com.zalririx.common.ui.model.StringResLabelUiModel;

public abstract class TextLabelBinding extends ViewDataBinding {

  @NonNull
  public final Text label;

  protected StringResLabelUiModel model;

  protected String text;

  protected TextLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Text label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  public abstract void setText(String text);

}
