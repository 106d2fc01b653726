/*
 * Builds the how-it-works screen's binding in two steps. The public constructor first collects the
 * layout's views through ViewsBinding.views. The private constructor passes the root up, then
 * turns each collected item view into its own HowItWorksItemBindingImpl through
 * DataBindingUtil.bind.
 */
package howitworksbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.zalririx.howitworks.R;

import databinding.ViewsBinding;

/**
 * Binding of fragment_where_it_works.xml, the steps of how it works: each a how_it_works_item, bound through the
 * module's mapper as an included layout is.
 */
public class FragmentWhereItWorksBindingImpl extends ViewsBinding {
  @NonNull
  public final HowItWorksItemBindingImpl startJourneyItem;
  @NonNull
  public final HowItWorksItemBindingImpl stopJourneyItem;
  @NonNull
  public final HowItWorksItemBindingImpl ticketInspectionItem;
  @NonNull
  public final HowItWorksItemBindingImpl pricingItem;
  @NonNull
  public final HowItWorksItemBindingImpl ticketSettingsItem;

  public FragmentWhereItWorksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The ids' order fixes the array: index 0 is the root, startJourneyItem 1, stopJourneyItem 2,
    // ticketInspectionItem 3, pricingItem 4 and ticketSettingsItem 5.
    this(bindingComponent, root, views(bindingComponent, root, R.id.startJourneyItem, R.id.stopJourneyItem,
        R.id.ticketInspectionItem, R.id.pricingItem, R.id.ticketSettingsItem));
  }

  private FragmentWhereItWorksBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    // bind resolves the binding from the view's layout tag and throws IllegalArgumentException for
    // an untagged view. A binding of another class fails the assignment's cast.
    this.startJourneyItem = DataBindingUtil.bind((View) bindings[1], bindingComponent);
    this.stopJourneyItem = DataBindingUtil.bind((View) bindings[2], bindingComponent);
    this.ticketInspectionItem = DataBindingUtil.bind((View) bindings[3], bindingComponent);
    this.pricingItem = DataBindingUtil.bind((View) bindings[4], bindingComponent);
    this.ticketSettingsItem = DataBindingUtil.bind((View) bindings[5], bindingComponent);
  }
}
