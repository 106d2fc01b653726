/*
 * Abstract base holding the views of a legal documents acceptance layout: a title, a section
 * header, a container and two included toggle-row bindings. It also holds the acceptance model and
 * leaves binding that model to a subclass's setLegalDocuments.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalririx.common.ui.SectionHeaderText;
import com.zalririx.common.ui.Text;
import com.zalririx.legaldocument.ui.model.LegalDocumentsAcceptanceUiModel;

/**
 * Base binding of the legal documents acceptance layout, holding its views and the bound model.
 */
public abstract class LegalDocumentsAcceptanceBindingBase extends ViewDataBinding {

    /**
     * Included layouts are exposed as their own binding objects, so their inner views are reached
     * through these rather than directly.
     */
    @NonNull
    public final ItemLabelToggleBinding firstDocument;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final SectionHeaderText headerText;

    @NonNull
    public final ItemLabelToggleBinding secondDocument;

    @NonNull
    public final Text titleText;

    @Bindable
    protected LegalDocumentsAcceptanceUiModel acceptanceModel;

    /**
     * Views are taken in this parameter order, which differs from the field declaration order, so
     * subclasses must match this signature exactly.
     */
    protected LegalDocumentsAcceptanceBindingBase(
            @Nullable final Object bindingComponent,
            final View root,
            final int localFieldCount,
            @NonNull final Text titleText,
            @NonNull final ItemLabelToggleBinding firstDocument,
            @NonNull final LinearLayout container,
            @NonNull final SectionHeaderText headerText,
            @NonNull final ItemLabelToggleBinding secondDocument
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.firstDocument = firstDocument;
        this.container = container;
        this.headerText = headerText;
        this.secondDocument = secondDocument;
    }

    public abstract void setLegalDocuments(LegalDocumentsAcceptanceUiModel acceptanceModel);
}
