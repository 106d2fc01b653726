/*
 * Binds the payment settings section: a section header, a progress bar and one included
 * label-action row, all filled from one model. setModel and invalidateAll set dirty bits under
 * this object's lock and request a rebind. executeBindings takes and clears those bits. When the
 * model bit or the full-rebind bit is set, it pushes the click handler, the label, the
 * visibilities and the header fields into the views, then runs the row's own bindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import binding.BR;
import adapters.BindingAdapters;

import com.zalririx.androidkit.settings.account.payment.model.PaymentSettingsUiModel;
import com.zalririx.common.model.SectionHeaderTextData;
import com.zalririx.common.ui.SectionHeaderText;
import com.zalririx.common.ui.model.LabelUiModel;
import com.zalririx.common.ui.model.Visibility;

public class PaymentSettingsBindingImpl extends PaymentSettingsBinding  {

    /**
     * Four slots: the root at 0, the header at 1, the progress bar at 2, and the label-action
     * include at 3 inside the root.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts
            includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
    static {
        includes.setIncludes(0, new String[] {"item_label_action"}, new int[] {3}, new int[] {com.zalririx.androidkit.R.layout.item_label_action});
    }
    private static final SparseIntArray viewsWithIds = null;

    private final ConstraintLayout rootLayout;
    /**
     * Bits: 0x1 for a change on local field 0, 0x2 for a new model, 0x4 for a full rebind; the
     * constructor's invalidateAll replaces the all-ones start value with 0x4.
     */
    private long dirtyFlags = -1L;

    public PaymentSettingsBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private PaymentSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // One local field, the row binding handled as id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (LabelActionBinding) bindings[3], (ProgressBar) bindings[2]
            , (SectionHeaderText) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(labelActionLayout);
        this.progressBar.setTag(null);
        this.sectionHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (labelActionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x4 alone, since that bit by itself selects every update in executeBindings.
            dirtyFlags = 0x4L;
        }
        labelActionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onActionChanged((LabelActionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onActionChanged(LabelActionBinding object, int fieldId) {
        // Only a whole-object change (BR._all) on the row sets bit 0x1; any other property id
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        labelActionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((PaymentSettingsUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Makes no equality check: setting the same model again still marks bit 0x2, notifies BR.model
     * and requests a rebind.
     */
    @Override
    public void setModel(PaymentSettingsUiModel Model) {
        this.mModel = Model;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a change made while binding is kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int headerVisibility = 0;
        Visibility progressVisibility = null;
        boolean headerRequired = false;
        kotlin.jvm.functions.Function0<kotlin.Unit> onClick = null;
        java.lang.Integer headerBackgroundColor = null;
        java.lang.CharSequence headerContentDescription = null;
        SectionHeaderTextData sectionHeaderData = null;
        java.lang.CharSequence headerText = null;
        LabelUiModel label = null;
        PaymentSettingsUiModel model = this.mModel;

        // 0x6 is the model bit 0x2 plus the full-rebind bit 0x4; a pass caused only by the row
        // (0x1) skips straight to the row's own bindings, since 0x1 & 0x6 = 0.
        if ((dirtyFlags & 0x6L) != 0) {
            // A null model leaves onClick, the label and the progress visibility null; a null
            // section header leaves the header text null, visibility 0 and required false.
            if (model != null) {
                onClick = model.getOnClick();
                sectionHeaderData = model.getSectionHeader();
                label = model.getLabel();
                progressVisibility = model.getProgressVisibility();
            }
            if (sectionHeaderData != null) {
                headerVisibility = sectionHeaderData.getVisibility();
                headerText = sectionHeaderData.getText();
                headerContentDescription = sectionHeaderData.getSemantics();
                headerRequired = sectionHeaderData.isRequired();
                headerBackgroundColor = sectionHeaderData.getFieldBackgroundColor();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setOnClick(this.labelActionLayout.getRoot(), onClick);
            // The row's root takes the header's visibility value, so the row and the header show
            // or hide together.
            this.labelActionLayout.getRoot().setVisibility(headerVisibility);
            this.labelActionLayout.setModel(label);
            BindingAdapters.setVisibility(this.progressBar, progressVisibility);
            this.sectionHeader.setText(headerText);
            this.sectionHeader.setVisibility(headerVisibility);
            this.sectionHeader.setFieldBackgroundColor(headerBackgroundColor);
            this.sectionHeader.setIsRequired(headerRequired);
            // The content description is applied only when the platform SDK level is at least 4.
            if(getBuildSdkInt() >= 4) {
                this.sectionHeader.setContentDescription(headerContentDescription);
            }
        }

        executeBindingsOn(labelActionLayout);
    }
}
