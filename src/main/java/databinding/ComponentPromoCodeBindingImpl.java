package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;

import com.zalririx.android.R;
import com.zalririx.common.ui.SectionHeaderText;
import com.zalririx.common.ui.Text;

import promotion.ComponentPromoCodeInputBinding;

/**
 * Binding of component_promo_code: its section header, switch, input and hint, the views that the
 * kept-out PromoCodeInputBinding binds.
 */
public class ComponentPromoCodeBindingImpl extends ViewsBinding {
  @NonNull
  public final SectionHeaderText sectionHeader;

  @NonNull
  public final SwitchCompat promoCodeSwitch;

  @NonNull
  public final View promoCodeContainer;

  @NonNull
  public final ComponentPromoCodeInputBinding promoCodeInputBinding;

  @NonNull
  public final Text hintText;

  public ComponentPromoCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, views(bindingComponent, root, R.id.sectionHeader, R.id.promoCodeSwitch,
        R.id.promoCodeContainer, R.id.promoCodeInputBinding, R.id.hintText));
  }

  private ComponentPromoCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
    super(bindingComponent, root);
    this.sectionHeader = (SectionHeaderText) views[1];
    this.promoCodeSwitch = (SwitchCompat) views[2];
    this.promoCodeContainer = (View) views[3];
    this.promoCodeInputBinding = new ComponentPromoCodeInputBinding(bindingComponent, (View) views[4]);
    this.hintText = (Text) views[5];
  }
}
