/*
 * Binds the ticket settings screen to a TicketSettingsViewModel. Its section header, several
 * LiveData values and a click action drive the header, the radio choices, the included automatic
 * stop item and an error snackbar. Setting the view model, or a change in an observed LiveData,
 * sets a bit in dirtyFlags and requests a rebind. executeBindings takes and clears those bits,
 * re-reads only the sources whose bits are set, re-registers their observers and updates the
 * views, then runs the included binding. Radio button clicks come back through ClickListener into
 * _internalCallbackOnClick, which calls the view model current at click time.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import binding.BR;
import app.errors.ErrorDisplayModel;
import app.generated.ClickListener;
import app.hilt.TicketSettingsViewModel;
import app.ui.snackbar.SnackbarsKt;

import com.zalririx.androidkit.R;
import com.zalririx.common.model.SectionHeaderTextData;
import com.zalririx.common.ui.SectionHeaderText;
import com.zalririx.common.ui.Text;
import com.zalririx.common.ui.model.Visibility;
import com.zalririx.pass.ui.created.TravelPassesListView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TicketSettingsBinding extends TicketSettingsBindingBase implements ClickListener.Listener {
  private static final IncludedLayouts INCLUDES;

  private static final SparseIntArray VIEWS_WITH_IDS;

  static {
    // Fifteen slots are mapped, and the automatic stop item included inside slot 1 is stored in
    // slot 9.
    INCLUDES = new IncludedLayouts(15);
    INCLUDES.setIncludes(1,
        new String[] {"item_ticket_settings_automatic_stop"},
        new int[] {9},
        new int[] {R.layout.item_ticket_settings_automatic_stop});
    VIEWS_WITH_IDS = new SparseIntArray();
    // These views have ids but no expressions; they take slots 10 to 14 and are only exposed as
    // fields.
    VIEWS_WITH_IDS.put(R.id.scrollView2, 10);
    VIEWS_WITH_IDS.put(R.id.travelPassesListView, 11);
    VIEWS_WITH_IDS.put(R.id.passFooterHalfFareImage, 12);
    VIEWS_WITH_IDS.put(R.id.passFooterHalfFareTitle, 13);
    VIEWS_WITH_IDS.put(R.id.passFooterHalfFareParagraph, 14);
  }

  // variables
  private AutomaticStopAction mViewModelSendMitaVioNavigationAppUiFragmentsTicketTicketSettingsTicketSettingsViewModel;
  // listeners
  private final android.view.View.OnClickListener mCallback1;
  private final android.view.View.OnClickListener mCallback2;

  // bits 0x1..0x10 track the observed fields, 0x20 the view model, 0x40 a full rebind
  private long dirtyFlags = -1;

  public TicketSettingsBinding(final DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, INCLUDES,
        VIEWS_WITH_IDS));
  }

  private TicketSettingsBinding(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // Five local fields are declared, matching cases 0 to 4 of onFieldChange. Field N sets bit 1
    // << N, e.g. field 3 sets 0x8.
    super(bindingComponent, root, 5, (ItemTicketSettingsAutomaticStopBinding) bindings[9],
        (Text) bindings[7], (RadioGroup) bindings[3], (View) bindings[6],
        (SectionHeaderText) bindings[2], (Group) bindings[8], (FrameLayout) bindings[0],
        (ImageView) bindings[12], (Text) bindings[14], (Text) bindings[13],
        (RadioButton) bindings[5], (RadioButton) bindings[4], (NestedScrollView) bindings[10],
        (ConstraintLayout) bindings[1], (TravelPassesListView) bindings[11] );
    // Registers the included binding so its changes reach onFieldChange as field 1 and
    // executeBindingsOn can run its pass.
    this.setContainedBinding(this.automaticStopBinding);
    this.titleText.setTag(null);
    this.radioGroup.setTag(null);
    this.dividerView.setTag(null);
    this.sectionHeader.setTag(null);
    this.automaticStopGroup.setTag(null);
    this.contentFrame.setTag(null);
    this.firstRadioButton.setTag(null);
    this.secondRadioButton.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new ClickListener(this, 2);
    // Both listeners are created once and reused. mCallback2 goes on the first radio button and
    // mCallback1 on the second, matching source ids 2 and 1 in _internalCallbackOnClick.
    mCallback1 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces all pending bits with 0x40 alone, and every mask tested in executeBindings
      // includes 0x40, so every block runs.
      dirtyFlags = 0x40L;
    }
    automaticStopBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (automaticStopBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only the viewModel variable is accepted; any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((TicketSettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(TicketSettingsViewModel viewModel) {
    // Stored before the bit is set so the next pass reads it. 0x20 is part of every LiveData mask,
    // so each LiveData is fetched again from the new view model.
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each case matches a slot passed to updateLiveDataRegistration, or the included binding for
    // case 1. A handler sets its bit and returns true only for a whole-object change (BR._all).
    switch (localFieldId) {
      case 0 :
        return onTitleLiveDataChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 1 :
        return onAutomaticStopBindingChanged((ItemTicketSettingsAutomaticStopBinding) object, fieldId);
      case 2 :
        return onTextLiveDataChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 3 :
        return onTicketLiveDataChanged((LiveData<?>) object, fieldId);
      case 4 :
        return onPassLiveDataChanged((LiveData<?>) object, fieldId);
    }
    return false;
  }
  private boolean onAutomaticStopBindingChanged(ItemTicketSettingsAutomaticStopBinding AutomaticStopBinding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onTitleLiveDataChanged(androidx.lifecycle.MutableLiveData TitleLiveData,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onTextLiveDataChanged(androidx.lifecycle.MutableLiveData TextLiveData, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onTicketLiveDataChanged(LiveData<?> TicketLiveData,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onPassLiveDataChanged(LiveData<?> PassLiveData,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.automaticStopBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and clears under the lock, so changes that arrive during this pass set bits for
      // the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    TicketSettingsViewModel viewModel = this.viewModel;
    Visibility viewModelGetSwitchVisibilityValue = null;
    Visibility viewModelGetTicketVisibilityValue = null;
    AutomaticStopAction mViewModelSendMitaVioNavigationAppUiFragmentsTicketTicketSettingsTicketSettingsViewModel1 = null;
    java.lang.CharSequence viewModelGetSectionHeaderTitle = null;
    java.lang.CharSequence viewModelGetSectionHeaderContentDescription = null;
    Integer viewModelGetSectionHeaderColor = null;
    boolean isRequired = false;
    boolean viewModelGetSelectorVisibilityValue = false;
    int viewModelGetSwitchVisibilityVisibility = 0;
    ErrorDisplayModel viewModelNoNetworkReportValue = null;

    // 0x7d is every bit except 0x2, so a change inside the included binding alone reads nothing
    // here. For example, if only the selector changed (0x4), then 0x4 & 0x64 is nonzero, while the
    // 0x60, 0x61, 0x68 and 0x70 masks give zero, so only the selector is re-read.
    if ((dirtyFlags & 0x7dL) != 0) {
        if ((dirtyFlags & 0x60L) != 0) {
          SectionHeaderTextData viewModelGetSectionHeader = null;
          if (viewModel != null) {
            viewModelGetSectionHeader = viewModel.getSectionHeader();
            // The action object is created on first use and then reused. bind points it at the
            // current view model and yields null when there is no view model, so the click action
            // becomes null.
            mViewModelSendMitaVioNavigationAppUiFragmentsTicketTicketSettingsTicketSettingsViewModel1 = (((mViewModelSendMitaVioNavigationAppUiFragmentsTicketTicketSettingsTicketSettingsViewModel == null) ? (mViewModelSendMitaVioNavigationAppUiFragmentsTicketTicketSettingsTicketSettingsViewModel = new AutomaticStopAction()) : mViewModelSendMitaVioNavigationAppUiFragmentsTicketTicketSettingsTicketSettingsViewModel)).bind(viewModel);
          }
          if (viewModelGetSectionHeader != null) {
            viewModelGetSectionHeaderTitle = viewModelGetSectionHeader.getText();
            viewModelGetSectionHeaderContentDescription = viewModelGetSectionHeader.getSemantics();
            viewModelGetSectionHeaderColor = viewModelGetSectionHeader.getFieldBackgroundColor();
            isRequired = viewModelGetSectionHeader.isRequired();
          }
        }
        if ((dirtyFlags & 0x61L) != 0) {
          LiveData<?> viewModelGetNoNetworkReport = null;
          if (viewModel != null) {
            viewModelGetNoNetworkReport = viewModel.getNoNetworkReport();
          }
          // Slot 0 observes the no-network report, replacing any earlier registration; passing
          // null when there is no view model drops the observation. Later changes arrive as case 0
          // and set 0x1.
          updateLiveDataRegistration(0, viewModelGetNoNetworkReport);
          if (viewModelGetNoNetworkReport != null) {
            viewModelNoNetworkReportValue = (ErrorDisplayModel) viewModelGetNoNetworkReport.getValue();
          }
        }
        if ((dirtyFlags & 0x64L) != 0) {
          LiveData<?> viewModelGetSelectorVisibility = null;
          if (viewModel != null) {
            viewModelGetSelectorVisibility = viewModel.getSelectorVisibility();
          }
          updateLiveDataRegistration(2, viewModelGetSelectorVisibility);
          // safeUnbox turns a missing LiveData or a null value into false, which then disables the
          // automatic stop item's root.
          viewModelGetSelectorVisibilityValue = ViewDataBinding.safeUnbox(
              viewModelGetSelectorVisibility != null ? (Boolean) viewModelGetSelectorVisibility.getValue() : null);
        }
        if ((dirtyFlags & 0x68L) != 0) {
          LiveData<?> viewModelGetTicketVisibility = null;
          if (viewModel != null) {
            // This LiveData, registered as slot 3, drives only the automatic stop group's
            // visibility.
            viewModelGetTicketVisibility = viewModel.getSwissPassVisibility();
          }
          updateLiveDataRegistration(3, viewModelGetTicketVisibility);
          if (viewModelGetTicketVisibility != null) {
            viewModelGetTicketVisibilityValue = (Visibility) viewModelGetTicketVisibility.getValue();
          }
        }
        if ((dirtyFlags & 0x70L) != 0) {
          LiveData<?> viewModelGetSwitchVisibility = null;
          if (viewModel != null) {
            viewModelGetSwitchVisibility = viewModel.getSwitchVisibility();
          }
          updateLiveDataRegistration(4, viewModelGetSwitchVisibility);
          if (viewModelGetSwitchVisibility != null) {
            viewModelGetSwitchVisibilityValue = (Visibility) viewModelGetSwitchVisibility.getValue();
          }
          // With no value the visibility int stays 0, so the section header stays visible.
          if (viewModelGetSwitchVisibilityValue != null) {
            viewModelGetSwitchVisibilityVisibility = viewModelGetSwitchVisibilityValue.getVisibility();
          }
        }
    }
    if ((dirtyFlags & 0x64L) != 0) {
      // The selector flag is applied as the enabled state of the included item's root view.
      this.automaticStopBinding.getRoot().setEnabled(viewModelGetSelectorVisibilityValue);
    }
    if ((dirtyFlags & 0x60L) != 0) {
      // Runs only when the view model or a full rebind is pending, since the action and header
      // data come from the view model object itself and not from a LiveData.
      ViewBindingAdapter.setClickAction(automaticStopBinding.getRoot(), mViewModelSendMitaVioNavigationAppUiFragmentsTicketTicketSettingsTicketSettingsViewModel1);
      automaticStopBinding.setViewModel(viewModel);
      this.sectionHeader.setText(viewModelGetSectionHeaderTitle);
      this.sectionHeader.setFieldBackgroundColor(viewModelGetSectionHeaderColor);
      this.sectionHeader.setIsRequired(isRequired);
      if(getBuildSdkInt() >= 4) {
        this.sectionHeader.setContentDescription(viewModelGetSectionHeaderContentDescription);
      }
    }
    // The switch visibility shows or hides the title, the radio group, the divider and the section
    // header together.
    if ((dirtyFlags & 0x70L) != 0) {
      BindingAdapters.setVisibility(this.titleText, viewModelGetSwitchVisibilityValue);
      BindingAdapters.setVisibility(this.radioGroup, viewModelGetSwitchVisibilityValue);
      BindingAdapters.setVisibility(this.dividerView, viewModelGetSwitchVisibilityValue);
      this.sectionHeader.setVisibility(viewModelGetSwitchVisibilityVisibility);
    }
    if ((dirtyFlags & 0x68L) != 0) {
      BindingAdapters.setVisibility(this.automaticStopGroup, viewModelGetTicketVisibilityValue);
    }
    if ((dirtyFlags & 0x61L) != 0) {
      // Called on every report change, including with null when there is no report value or no
      // view model.
      SnackbarsKt.showSnackbarIn(this.contentFrame, viewModelNoNetworkReportValue);
    }
    // Listeners are attached only on a full rebind because they depend on no bound value; the view
    // model is looked up when a click happens.
    if ((dirtyFlags & 0x40L) != 0) {
      this.firstRadioButton.setOnClickListener(mCallback2);
      this.secondRadioButton.setOnClickListener(mCallback1);
    }
    // The included pass runs last, so it sees the view model and the click action set above.
    executeBindingsOn(automaticStopBinding);
  }
  // Listener Stub Implementations
  public static class AutomaticStopAction implements Function0 {
    /**
     * The view model captured by the last bind; invoke forwards to its sendMitaVioNavigation and
     * returns null.
     */
    private TicketSettingsViewModel value;
    @Override
    public Unit invoke() {
      this.value.sendMitaVioNavigation(); return null;
    }
    public AutomaticStopAction bind(TicketSettingsViewModel value) {
      this.value = value;
      // Returning null for a null view model lets the caller pass the result straight through as
      // no action.
      return value == null ? null : this;
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // Read at click time, so clicks after setViewModel(null) do nothing. Source id 2 belongs to
    // the first radio button and 1 to the second.
    TicketSettingsViewModel viewModel = this.viewModel;

    switch(sourceId) {

      case 2: {
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.selectFirstClass();
        }
        break;
      }

      case 1: {
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.selectSecondClass();
        }
        break;
      }
    }
  }
}
