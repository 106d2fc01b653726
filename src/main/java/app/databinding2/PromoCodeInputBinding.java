/*
 * Keeps a promo code section in step with a PromoCodeUiModel. The model's section header data, its
 * visibilities and its input model are pushed to the header, the container, the hint and an
 * included promo code input layout. Setting the model sets a dirty bit and requests a rebind;
 * executeBindings later takes and clears the bits, applies the values, and then runs the included
 * binding's own pass. The dirty flags are shared state guarded by synchronizing on the binding:
 * 0x1 means the included binding changed, 0x2 the model, and 0x4 a full rebind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import binding.BR;

import com.zalririx.common.model.SectionHeaderTextData;
import com.zalririx.common.ui.SectionHeaderText;
import com.zalririx.common.ui.Text;
import com.zalririx.common.ui.model.Visibility;
import com.zalririx.promotion.R;
import com.zalririx.promotion.ui.model.PromoCodeInputUiModel;
import com.zalririx.promotion.ui.model.PromoCodeUiModel;

import promotion.ComponentPromoCodeInputBinding;

public class PromoCodeInputBinding extends PromoCodeInputBindingBase {
  private static final IncludedLayouts INCLUDES;

  private static final SparseIntArray VIEWS_WITH_IDS;

  static {
    // Six slots are mapped from the layout, and the included layout attached under the root (slot
    // 0) is stored in slot 4.
    INCLUDES = new IncludedLayouts(6);
    INCLUDES.setIncludes(0,
        new String[] {"component_promo_code_input"},
        new int[] {4},
        new int[] {R.layout.component_promo_code_input});
    VIEWS_WITH_IDS = new SparseIntArray();
    // The switch has an id but no binding expression, so it is found through this table and stored
    // in slot 5.
    VIEWS_WITH_IDS.put(com.zalririx.androidkit.R.id.promoCodeSwitch, 5);
  }

  // views
  private final LinearLayout rootLayout;

  /**
   * Starts with every bit set, and the constructor's call to invalidateAll replaces this with 0x4.
   */
  private long dirtyFlags = -1;

  public PromoCodeInputBinding(final DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES,
        VIEWS_WITH_IDS));
  }

  private PromoCodeInputBinding(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // One local field is declared: the included binding, watched as field 0 in onFieldChange.
    // Slots map to constructor parameters by index, e.g. slot 2 is the container and slot 1 the
    // section header.
    super(bindingComponent, root, 1, (ComponentPromoCodeInputBinding) bindings[4],
        (View) bindings[2], (Text) bindings[3], (androidx.appcompat.widget.SwitchCompat) bindings[5],
        (SectionHeaderText) bindings[1] );
    // Registering the included binding lets its changes reach onFieldChange and lets
    // executeBindingsOn run its pass.
    this.setContainedBinding(this.promoCodeInputBinding);
    // Clears the tags the layout used to locate views while mapping, now that the views are held
    // in fields.
    this.promoCodeContainer.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.hintText.setTag(null);
    this.sectionHeader.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites rather than ORs, so any pending bits collapse into the single full-rebind bit,
      // which the mask in executeBindings includes.
      dirtyFlags = 0x4L;
    }
    // The included binding is invalidated too, because its views are refreshed by its own pass and
    // not by this one.
    promoCodeInputBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending if this binding has dirty bits or its included binding still has work.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (promoCodeInputBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only the promoCode variable is accepted; any other id returns false and leaves the state
    // unchanged.
    if (BR.promoCode == variableId) {
      setPromoCode((PromoCodeUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPromoCode(PromoCodeUiModel promoCode) {
    // The field is written before the bit is set, so the next executeBindings reads the new model.
    this.promoCodeModel = promoCode;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.promoCode);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onPromoCodeInputChanged((ComponentPromoCodeInputBinding) object, fieldId);
    }
    return false;
  }
  private boolean onPromoCodeInputChanged(ComponentPromoCodeInputBinding PromoCodeInput, int fieldId) {
    // Only a whole-object change (BR._all) sets bit 0x1; any other field id is ignored and returns
    // false.
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.promoCodeInputBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and clears the bits under the lock, so a setter running during this pass sets
      // fresh bits for the next pass instead of losing them.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PromoCodeUiModel promoCodeModel = this.promoCodeModel;
    Integer modelColor = null;
    boolean isRequired = false;
    java.lang.CharSequence modelTitle = null;
    PromoCodeInputUiModel modelInput = null;
    java.lang.CharSequence modelContentDescription = null;
    Visibility modelInputVisibility = null;
    int modelInputVisibilityVisibility = 0;
    Visibility modelVisibility = null;
    SectionHeaderTextData modelSectionHeader = null;
    int modelVisibilityVisibility = 0;
    int modelSectionHeaderVisibility = 0;

    // 0x6 matches the model bit or the full-rebind bit. For example, after setPromoCode the flags
    // are 0x2, and 0x2 & 0x6 = 0x2, so the model is re-read. A change only in the included binding
    // (0x1) skips this block and is handled by executeBindingsOn below.
    if ((dirtyFlags & 0x6L) != 0) {
        // With a null model every visibility int stays 0, which Android treats as View.VISIBLE,
        // while the title, description, color and input stay null.
        if (promoCodeModel != null) {
          // read promoCode.inputVisibility
          modelInputVisibility = promoCodeModel.getInputVisibility();
          // read promoCode.visibility
          modelVisibility = promoCodeModel.getVisibility();
          // read promoCode.sectionHeader
          modelSectionHeader = promoCodeModel.getSectionHeader();
          // read promoCode.input
          modelInput = promoCodeModel.getInput();
        }

        if (modelInputVisibility != null) {
          // read promoCode.inputVisibility.visibility
          modelInputVisibilityVisibility = modelInputVisibility.getVisibility();
        }
        if (modelVisibility != null) {
          // read promoCode.visibility.visibility
          modelVisibilityVisibility = modelVisibility.getVisibility();
        }
        if (modelSectionHeader != null) {
          // read promoCode.sectionHeader.visibility
          modelSectionHeaderVisibility = modelSectionHeader.getVisibility();
          // read promoCode.sectionHeader.title
          modelTitle = modelSectionHeader.getText();
          // read promoCode.sectionHeader.contentDescription
          modelContentDescription = modelSectionHeader.getSemantics();
          // read promoCode.sectionHeader.isRequired
          isRequired = modelSectionHeader.isRequired();
          // read promoCode.sectionHeader.color
          modelColor = modelSectionHeader.getFieldBackgroundColor();
        }
    }

    if ((dirtyFlags & 0x6L) != 0) {
      // the input visibility drives the included input, its container and the hint
      this.promoCodeInputBinding.getRoot().setVisibility(modelInputVisibilityVisibility);
      this.promoCodeInputBinding.setPromoCode(modelInput);
      this.promoCodeContainer.setVisibility(modelInputVisibilityVisibility);
      this.rootLayout.setVisibility(modelVisibilityVisibility);
      this.hintText.setVisibility(modelInputVisibilityVisibility);
      this.sectionHeader.setText(modelTitle);
      this.sectionHeader.setVisibility(modelSectionHeaderVisibility);
      this.sectionHeader.setFieldBackgroundColor(modelColor);
      this.sectionHeader.setIsRequired(isRequired);
      // The header's content description is applied only when the build SDK int is at least 4.
      if(getBuildSdkInt() >= 4) {
        this.sectionHeader.setContentDescription(modelContentDescription);
      }
    }
    // Runs the included binding's pending work after this pass, so it sees the input model set
    // above.
    executeBindingsOn(promoCodeInputBinding);
  }
}
