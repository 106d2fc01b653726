package databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding2.LabelActionBinding;
import com.zalririx.android.R;
import com.zalririx.common.ui.SectionHeaderText;

/**
 * Binding of component_payment_settings: its section header, its payment method row and its
 * progress bar, the views that the kept-out PaymentSettingsBindingImpl binds.
 */
public class ComponentPaymentSettingsBindingImpl extends ViewsBinding {
  @NonNull
  public final SectionHeaderText sectionHeader;

  @NonNull
  public final LabelActionBinding labelActionLayout;

  @NonNull
  public final ProgressBar progressBar;

  public ComponentPaymentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, views(bindingComponent, root, R.id.sectionHeader, R.id.labelActionLayout,
        R.id.progressBar));
  }

  private ComponentPaymentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
    super(bindingComponent, root);
    this.sectionHeader = (SectionHeaderText) views[1];
    this.labelActionLayout = new LabelActionBinding(bindingComponent, (View) views[2]);
    this.progressBar = (ProgressBar) views[3];
  }
}
