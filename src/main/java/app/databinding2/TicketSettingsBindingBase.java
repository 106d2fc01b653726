/*
 * Declares the views of the ticket settings layout and the view model field, and inflates that
 * layout through the data binding library. The concrete binding passes in every view from its
 * mapped slots once at construction. After that the view fields never change; only the contents of
 * those views are updated. setViewModel is the entry point for callers, and the subclass stores
 * the view model in viewModel, which both its binding pass and its click handler read.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.hilt.TicketSettingsViewModel;

import com.zalririx.androidkit.R;
import com.zalririx.common.ui.SectionHeaderText;
import com.zalririx.common.ui.Text;
import com.zalririx.pass.ui.created.TravelPassesListView;

public abstract class TicketSettingsBindingBase extends ViewDataBinding {
  public final ItemTicketSettingsAutomaticStopBinding automaticStopBinding;

  public final Text titleText;

  public final RadioGroup radioGroup;

  public final View dividerView;

  public final SectionHeaderText sectionHeader;

  public final Group automaticStopGroup;

  public final FrameLayout contentFrame;

  /**
   * chevronImage, primaryText, secondaryText, scrollView and travelPassesListView are filled from
   * id-only slots. No binding expression touches them, so callers update them directly.
   */
  public final ImageView chevronImage;

  public final Text primaryText;

  public final Text secondaryText;

  public final RadioButton firstRadioButton;

  public final RadioButton secondRadioButton;

  public final NestedScrollView scrollView;

  public final ConstraintLayout rootLayout;

  public final TravelPassesListView travelPassesListView;

  /**
   * Null until setViewModel is called. While it is null, the subclass clears the click action,
   * disables the automatic stop item and ignores radio clicks.
   */
  protected TicketSettingsViewModel viewModel;

  protected TicketSettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ItemTicketSettingsAutomaticStopBinding automaticStopBinding, Text titleText,
      RadioGroup radioGroup, View dividerView, SectionHeaderText sectionHeader,
      Group automaticStopGroup, FrameLayout contentFrame, ImageView chevronImage, Text primaryText,
      Text secondaryText, RadioButton firstRadioButton, RadioButton secondRadioButton,
      NestedScrollView scrollView, ConstraintLayout rootLayout,
      TravelPassesListView travelPassesListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.automaticStopBinding = automaticStopBinding;
    this.titleText = titleText;
    this.radioGroup = radioGroup;
    this.dividerView = dividerView;
    this.sectionHeader = sectionHeader;
    this.automaticStopGroup = automaticStopGroup;
    this.contentFrame = contentFrame;
    this.chevronImage = chevronImage;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.scrollView = scrollView;
    this.rootLayout = rootLayout;
    this.travelPassesListView = travelPassesListView;
  }

  /**
   * Convenience overload that delegates with the default binding component.
   */
  public static TicketSettingsBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the ticket settings layout and casts the binding the library creates for it to this
   * type. attachToRoot decides whether the inflated view is added to root, and component is the
   * binding component handed to the library for this inflation.
   */
  public static TicketSettingsBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (TicketSettingsBindingBase)ViewDataBinding.<TicketSettingsBindingBase>inflateInternal(inflater, R.layout.fragment_ticket_settings, root, attachToRoot, component);
  }

  public abstract void setViewModel(TicketSettingsViewModel viewModel);
}
