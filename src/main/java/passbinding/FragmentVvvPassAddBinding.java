package passbinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalririx.android.R;

import databinding.ViewsBinding;

/**
 * Binding of fragment_vvv_pass_add.xml: the VVV card number, the one view that the older
 * VVVAnnualPassFragment looks up.
 */
public class FragmentVvvPassAddBinding extends ViewsBinding {
  @NonNull
  public final EditText cardNumberInput;

  public FragmentVvvPassAddBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, views(bindingComponent, root, R.id.cardNumberInput));
  }

  private FragmentVvvPassAddBinding(@Nullable DataBindingComponent bindingComponent, View root,
      Object[] views) {
    super(bindingComponent, root);
    ((View) views[0]).setTag(null);
    this.cardNumberInput = (EditText) views[1];
    invalidateAll();
  }
}
