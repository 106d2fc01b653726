package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalririx.android.R;

/**
 * Binding of fragment_account_settings: its sections and the next button. The screen inflates the
 * layout through its own FragmentAccountSettingsBinding.
 */
public class FragmentAccountSettingsBindingImpl extends ViewsBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View userDetailsComponent;

  @NonNull
  public final View notificationComponent;

  @NonNull
  public final View promoCodeComponent;

  @NonNull
  public final View paymentContent;

  @NonNull
  public final View legalDocumentComponent;

  @NonNull
  public final View accountManagement;

  @NonNull
  public final Button buttonNext;

  public FragmentAccountSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, views(bindingComponent, root, R.id.contentLayout, R.id.userDetailsComponent,
        R.id.notificationComponent, R.id.promoCodeComponent, R.id.paymentContent, R.id.legalDocumentComponent,
        R.id.accountManagement, R.id.buttonNext));
  }

  private FragmentAccountSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
    super(bindingComponent, root);
    this.contentLayout = (LinearLayout) views[1];
    this.userDetailsComponent = (View) views[2];
    this.notificationComponent = (View) views[3];
    this.promoCodeComponent = (View) views[4];
    this.paymentContent = (View) views[5];
    this.legalDocumentComponent = (View) views[6];
    this.accountManagement = (View) views[7];
    this.buttonNext = (Button) views[8];
  }
}
