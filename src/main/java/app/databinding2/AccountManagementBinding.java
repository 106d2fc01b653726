/*
 * Binds an account-management UI model onto a layout with a section header and four text rows:
 * sign out, login methods, revoke consent and delete. Setting the model or invalidating sets a
 * dirty bit and asks the framework for a rebind. The framework later runs executeBindings, which
 * snapshots and clears the bits under the object lock. It then reads every value from the model,
 * turns icon and color models into drawables and colors using the root view's context, and writes
 * them into the views. The model is never observed, so edits inside it show only after
 * setAccountManagement or invalidateAll is called again.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalririx.androidkit.settings.account.management.model.AccountManagementUiModel;
import com.zalririx.common.model.ColorResUiModel;
import com.zalririx.common.model.SectionHeaderTextData;
import com.zalririx.common.ui.SectionHeaderText;
import com.zalririx.common.ui.Text;
import com.zalririx.common.ui.model.DrawableUiModel;
import com.zalririx.common.ui.model.Visibility;

import binding.BR;
import adapters.BindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Views are public final fields, filled once from the mapped bindings array; the model reference
 * and the dirty bits are the only mutable state.
 */
public class AccountManagementBinding extends ViewDataBinding {
    public final Text deleteText;
    public final Text loginMethodsText;
    public final Text revokeConsentText;
    public final SectionHeaderText sectionHeader;
    public final Text signOutText;
    /**
     * Latest model passed to setAccountManagement. When it is null, executeBindings writes the
     * defaults false, 0 and null into every bound property.
     */
    protected AccountManagementUiModel accountManagement;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;

    /**
     * Bit 1 means a new model was set and bit 2 means everything was invalidated. The field starts
     * with all bits set, and the constructor's invalidateAll narrows it to 2, so the first pass
     * always binds.
     */
    private long dirtyFlags = -1L;

    /**
     * Collects six views by their binding tags: the root plus five children. It passes the
     * resulting array to the private constructor.
     */
    public AccountManagementBinding(final DataBindingComponent bindingComponent, final View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds)
        );
    }

    private AccountManagementBinding(
            final DataBindingComponent bindingComponent,
            final View root,
            final Object[] bindings
    ) {
        // Declares 0 observable local fields, because the model is read directly and nothing
        // inside it is watched for changes.
        super(bindingComponent, root, 0);
        // Array slots follow the layout's binding tag numbers: 0 is the root, 1 the header, and 2
        // to 5 the text rows. A view of the wrong type in a slot fails here with a
        // ClassCastException.
        deleteText = (Text) bindings[5];
        loginMethodsText = (Text) bindings[4];
        revokeConsentText = (Text) bindings[2];
        sectionHeader = (SectionHeaderText) bindings[1];
        signOutText = (Text) bindings[3];

        // The tags used to find views during mapping are cleared once each view is held in a
        // field.
        deleteText.setTag(null);
        loginMethodsText.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        revokeConsentText.setTag(null);
        sectionHeader.setTag(null);
        signOutText.setTag(null);

        // Records this binding on the root view so the binding can be looked up from the view
        // later.
        setRootTag(root);

        // Schedules a first full bind, so the views are populated even if no model is ever set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use; any nonzero bit means a bind is
        // still pending.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of ORing them. Bit 2 alone is enough, because
            // executeBindings rebinds everything when either bit 1 or bit 2 is set.
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable is ever registered, so no field change can trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variableValue) {
        boolean variableSet = true;

        // Only the layout's model variable is accepted, and other ids return false. The cast
        // throws if the value is not an account-management model.
        if (BR.model == variableId) {
            this.setAccountManagement((AccountManagementUiModel) variableValue);

        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setAccountManagement(final AccountManagementUiModel accountManagement) {
        // Store reference to the data model for later processing in executeBindings
        this.accountManagement = accountManagement;

        synchronized (this) {
            // The bit is ORed in under the lock so it cannot erase an invalidation bit set at the
            // same time.
            dirtyFlags |= 1L;
        }

        // Notifies observers of this binding that the model changed. The requestRebind below
        // schedules executeBindings rather than binding immediately.
        notifyPropertyChanged(BR.model);

        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlagsAtExecutionStart;
        // Copies and zeroes the flags in one locked step. A model set while this pass runs sets a
        // fresh bit and causes another pass instead of being wiped out.
        synchronized (this) {
            dirtyFlagsAtExecutionStart = dirtyFlags;
            dirtyFlags = 0L;
        }

        // Read once into a local, so all values in this pass come from the same model even if the
        // field is replaced meanwhile.
        final AccountManagementUiModel model = accountManagement;

        // Variables in which bound UI property values will be set
        boolean deleteTextEnable = false;
        boolean loginMethodsTextVisible = false;
        boolean signOutTextEnable = false;
        boolean sectionRequired = false;

        int deleteTextColor = 0;
        int signOutTextColor = 0;
        int sectionHeaderVisibility = 0;

        Drawable signOutIcon = null;
        Drawable loginMethodsIcon = null;
        Drawable deleteIcon = null;

        CharSequence sectionHeaderTitle = null;
        CharSequence sectionHeaderDescription = null;

        Visibility revokeConsentVisibility = null;

        Integer sectionHeaderBgColor = null;

        // Rebind when the model was set or all bindings were invalidated; a null model clears the views
        final boolean modelDirty = (dirtyFlagsAtExecutionStart & 3L) != 0;

        if (modelDirty) {
            // View models provided by the data model we're bound to
            DrawableUiModel signOutIconModel = null;
            DrawableUiModel loginMethodsIconModel = null;
            DrawableUiModel deleteIconModel = null;
            ColorResUiModel deleteColorModel = null;
            SectionHeaderTextData sectionHeaderData = null;
            ColorResUiModel signOutColorModel = null;

            // Fetch view models from the data model
            if (model != null) {
                signOutTextEnable = model.isSignOutEnabled();
                loginMethodsTextVisible = model.isLoginMethodsVisible();

                signOutIconModel = model.getSignOutIcon();
                loginMethodsIconModel = model.getLoginMethodsIcon();
                revokeConsentVisibility = model.getRevokeConsentVisibility();
                deleteIconModel = model.getDeleteIcon();

                deleteColorModel = model.getDeleteTitleColor();

                sectionHeaderData = model.getSectionHeader();
                signOutColorModel = model.getSignOutTitleColor();
                deleteTextEnable = model.isDeleteEnabled();
            }

            // Assign the UI properties from the view models fetched
            signOutIcon = (signOutIconModel == null) ? null : signOutIconModel.toDrawable(getRoot().getContext());
            // Each icon model becomes a drawable through the root view's context. A missing icon
            // model gives null, which is what setDrawableStart receives.
            loginMethodsIcon = (loginMethodsIconModel == null) ? null : loginMethodsIconModel.toDrawable(getRoot().getContext());
            deleteIcon = (deleteIconModel == null) ? null : deleteIconModel.toDrawable(getRoot().getContext());
            // A missing delete color model gives 0, the all-zero ARGB value, which is then passed
            // straight to setTextColor.
            deleteTextColor = (deleteColorModel == null) ? 0 : deleteColorModel.getColor(getRoot().getContext());

            // Without header data the header gets visibility 0 (View.VISIBLE), null text and
            // description, not required, and a null background color.
            if (sectionHeaderData != null) {
                sectionHeaderVisibility = sectionHeaderData.getVisibility();
                sectionHeaderTitle = sectionHeaderData.getText();
                sectionHeaderDescription = sectionHeaderData.getSemantics();
                sectionRequired = sectionHeaderData.isRequired();
                sectionHeaderBgColor = sectionHeaderData.getFieldBackgroundColor();
            }

            // The sign-out color stays 0 when its model is absent, matching the delete row's
            // default.
            if (signOutColorModel != null) {
                signOutTextColor = signOutColorModel.getColor(getRoot().getContext());
            }
        }

        // Bind the UI properties
        if (modelDirty) {
            // Every property is rewritten on each qualifying pass; there is no per-property dirty
            // check, so one model change resets all views together.
            TextViewBindingAdapter.setDrawableStart(this.deleteText, deleteIcon);
            this.deleteText.setEnabled(deleteTextEnable);
            this.deleteText.setTextColor(deleteTextColor);

            TextViewBindingAdapter.setDrawableStart(this.loginMethodsText, loginMethodsIcon);
            BindingAdapters.setVisibleFromBoolean(this.loginMethodsText, loginMethodsTextVisible);

            BindingAdapters.setVisibility(this.revokeConsentText, revokeConsentVisibility);

            this.sectionHeader.setText(sectionHeaderTitle);
            this.sectionHeader.setVisibility(sectionHeaderVisibility);
            this.sectionHeader.setFieldBackgroundColor(sectionHeaderBgColor);
            this.sectionHeader.setIsRequired(sectionRequired);

            TextViewBindingAdapter.setDrawableStart(this.signOutText, signOutIcon);
            this.signOutText.setEnabled(signOutTextEnable);
            this.signOutText.setTextColor(signOutTextColor);
            // The content description is applied only when the build SDK level is at least 4.
            if (getBuildSdkInt() >= 4) {
                this.sectionHeader.setContentDescription(sectionHeaderDescription);
            }
        }
    }
}
