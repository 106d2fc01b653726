/*
 * Declares the views of the promo code layout and the model field shared with its concrete
 * binding, which passes in every view once at construction. Callers set the model through
 * setPromoCode; the subclass stores it in promoCodeModel and reads that field at the start of each
 * binding pass.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.zalririx.common.ui.SectionHeaderText;
import com.zalririx.common.ui.Text;
import com.zalririx.promotion.ui.model.PromoCodeUiModel;

import promotion.ComponentPromoCodeInputBinding;

public abstract class PromoCodeInputBindingBase extends ViewDataBinding {
  public final ComponentPromoCodeInputBinding promoCodeInputBinding;

  public final View promoCodeContainer;

  public final Text hintText;

  public final SwitchCompat promoCodeSwitch;

  public final SectionHeaderText sectionHeader;

  /**
   * Null until setPromoCode is called. A null model leaves every view visible, with null header
   * text and a null input model.
   */
  protected PromoCodeUiModel promoCodeModel;

  protected PromoCodeInputBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ComponentPromoCodeInputBinding promoCodeInputBinding, View promoCodeContainer, Text hintText,
      SwitchCompat promoCodeSwitch, SectionHeaderText sectionHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.promoCodeInputBinding = promoCodeInputBinding;
    this.promoCodeContainer = promoCodeContainer;
    this.hintText = hintText;
    this.promoCodeSwitch = promoCodeSwitch;
    this.sectionHeader = sectionHeader;
  }

  public abstract void setPromoCode(PromoCodeUiModel promoCode);
}
