package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_payment_profiles. The layout exists nowhere and nothing shows its views, so this holds its root only.
 */
public class FragmentPaymentProfilesBindingImpl extends ViewsBinding {
  public FragmentPaymentProfilesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
