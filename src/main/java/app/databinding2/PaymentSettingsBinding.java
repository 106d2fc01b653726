/*
 * Declares the views and the model slot of the payment settings binding: a label-action row
 * binding, a progress bar and a section header, all supplied by a subclass that also implements
 * setModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;

import com.zalririx.androidkit.settings.account.payment.model.PaymentSettingsUiModel;
import com.zalririx.common.ui.SectionHeaderText;

public abstract class PaymentSettingsBinding extends androidx.databinding.ViewDataBinding {

  public final LabelActionBinding labelActionLayout;

  public final ProgressBar progressBar;

  public final SectionHeaderText sectionHeader;

  protected PaymentSettingsUiModel mModel;

  /**
   * _localFieldCount tells the base class how many observable local fields the subclass tracks.
   */
  protected PaymentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LabelActionBinding labelActionLayout, ProgressBar progressBar,
      SectionHeaderText sectionHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelActionLayout = labelActionLayout;
    this.progressBar = progressBar;
    this.sectionHeader = sectionHeader;
  }

  public abstract void setModel(PaymentSettingsUiModel Model);
}
