/*
 * Binds a settings section to one model object: a section header view and two included toggle-row
 * bindings. Pending work is kept as dirty bits under this object's lock. setModel and
 * invalidateAll set bits and request a rebind. executeBindings then takes and clears the bits,
 * pushes model values into the views only when the model bit or the full-rebind bit is set, and
 * finally runs both rows' own bindings. The lifecycle owner, invalidation and pending checks are
 * forwarded to both rows.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import binding.BR;
import adapters.BindingAdapters;

import com.zalririx.androidkit.settings.account.notification.model.NotificationSettingsUiModel;
import com.zalririx.common.list.model.LabelSubtitleToggleItemUiModel;
import com.zalririx.common.model.SectionHeaderTextData;
import com.zalririx.common.ui.SectionHeaderText;
import com.zalririx.common.ui.model.Visibility;

public class NotificationSettingsBindingImpl extends androidx.databinding.ViewDataBinding  {
    public final ItemLabelToggleBinding firstToggleLayout;
    public final ItemLabelToggleBinding secondToggleLayout;
    public final SectionHeaderText sectionHeader;
    protected NotificationSettingsUiModel mModel;

    /**
     * Slot table for mapBindings: four slots, with the header at slot 1 and two includes of the
     * toggle-row layout at slots 2 and 3 inside the root at slot 0.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts
            includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
    static {
        includes.setIncludes(0, new String[] {"item_label_subtitle_toggle", "item_label_subtitle_toggle"},
            new int[] {2, 3},
            new int[] {com.zalririx.androidkit.R.layout.item_label_subtitle_toggle,
                com.zalririx.androidkit.R.layout.item_label_subtitle_toggle});
    }
    /**
     * No view is looked up by id alone; every bound view comes from the slot table.
     */
    private static final SparseIntArray viewsWithIds = null;

    private final LinearLayout rootLayout;
    /**
     * Bits: 0x1 and 0x2 for changes on local fields 0 and 1, 0x4 for a new model, 0x8 for a full
     * rebind; the all-ones start value is replaced by 0x8 when the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    public NotificationSettingsBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private NotificationSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 2);
        // Slot 3 becomes the first row and slot 2 the second, so the first row is the later
        // include in the slot table.
        firstToggleLayout = (ItemLabelToggleBinding) bindings[3];
        secondToggleLayout = (ItemLabelToggleBinding) bindings[2];
        sectionHeader = (SectionHeaderText) bindings[1];
        setContainedBinding(secondToggleLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(firstToggleLayout);
        this.sectionHeader.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass of executeBindings fills every view.
        invalidateAll();
    }

    /**
     * Returns true as soon as any of this binding's own bits is set, otherwise asks the first row
     * and then the second; it is false only when all three are clean.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (firstToggleLayout.hasPendingBindings()) {
            return true;
        }
        if (secondToggleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x8 alone already selects every view update in
            // executeBindings.
            dirtyFlags = 0x8L;
        }
        firstToggleLayout.invalidateAll();
        secondToggleLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Routes local field 0 or 1 to its handler; any other id returns false, meaning the change is
     * not relevant here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLabelChanged((ItemLabelToggleBinding) object, fieldId);
            case 1 :
                return onSubtitleChanged((ItemLabelToggleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onLabelChanged(ItemLabelToggleBinding object, int fieldId) {
        // Only a whole-object change (BR._all) sets the bit; a single-property change on the row
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(ItemLabelToggleBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        firstToggleLayout.setLifecycleOwner(lifecycleOwner);
        secondToggleLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts only BR.model; any other id returns false so the caller can tell that this layout
     * has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((NotificationSettingsUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Makes no equality check, so passing the same model again still sets bit 0x4, notifies
     * BR.model and reschedules; a null model binds as empty.
     */
    public void setModel(NotificationSettingsUiModel Model) {
        this.mModel = Model;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change arriving while the views
        // update sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int headerVisibility = 0;
        boolean headerRequired = false;
        java.lang.Integer headerBackgroundColor = null;
        java.lang.CharSequence headerContentDescription = null;
        java.lang.CharSequence headerText = null;
        LabelSubtitleToggleItemUiModel firstToggle = null;
        LabelSubtitleToggleItemUiModel secondToggle = null;
        Visibility firstToggleVisibility = null;
        Visibility secondToggleVisibility = null;
        Visibility modelVisibility = null;
        SectionHeaderTextData sectionHeaderData = null;
        NotificationSettingsUiModel model = this.mModel;

        // 0xc is the model bit 0x4 plus the full-rebind bit 0x8; a pass caused only by a row
        // change skips this block, since for example 0x1 & 0xc = 0.
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null model or no section header the defaults stand: the rows get null models
            // and visibilities, and the header gets null text, visibility 0 and required false.
            if (model != null) {
                firstToggle = model.getFirstToggle();
                firstToggleVisibility = model.getFirstToggleVisibility();
                modelVisibility = model.getVisibility();
                secondToggle = model.getSecondToggle();
                sectionHeaderData = model.getSectionHeader();
                secondToggleVisibility = model.getSecondToggleVisibility();
            }
            if (sectionHeaderData != null) {
                headerVisibility = sectionHeaderData.getVisibility();
                headerText = sectionHeaderData.getText();
                headerContentDescription = sectionHeaderData.getSemantics();
                headerRequired = sectionHeaderData.isRequired();
                headerBackgroundColor = sectionHeaderData.getFieldBackgroundColor();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdapters.setVisibility(this.secondToggleLayout.getRoot(), secondToggleVisibility);
            this.secondToggleLayout.setModel(secondToggle);
            BindingAdapters.setVisibility(this.rootLayout, modelVisibility);
            BindingAdapters.setVisibility(this.firstToggleLayout.getRoot(), firstToggleVisibility);
            this.firstToggleLayout.setModel(firstToggle);
            this.sectionHeader.setText(headerText);
            this.sectionHeader.setVisibility(headerVisibility);
            this.sectionHeader.setFieldBackgroundColor(headerBackgroundColor);
            this.sectionHeader.setIsRequired(headerRequired);
            // The content description is set only when the platform SDK level is at least 4.
            if(getBuildSdkInt() >= 4) {
                this.sectionHeader.setContentDescription(headerContentDescription);
            }
        }

        // The rows run their own pending bindings after this binding has handed them their models.
        executeBindingsOn(firstToggleLayout);
        executeBindingsOn(secondToggleLayout);
    }
}
