/*
 * Binds the legal documents component to an acceptance model by hand. setLegalDocuments stores the
 * model and marks the binding pending, and executeBindings clears the flag and copies the two
 * accepted flags onto the document switches. Every read and write of the flag holds the binding's
 * own lock. The flag starts true, so the first pending bind runs even before a model is set.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding2.ItemLabelToggleBinding;
import app.databinding2.LegalDocumentsAcceptanceBindingBase;
import com.zalririx.android.R;
import com.zalririx.common.ui.SectionHeaderText;
import com.zalririx.common.ui.Text;
import com.zalririx.legaldocument.ui.model.LegalDocumentsAcceptanceUiModel;

/**
 * Binding of component_legal_documents to a LegalDocumentsAcceptanceUiModel: the two document
 * switches are on when their documents are accepted.
 */
public class ComponentLegalDocumentsBindingImpl extends LegalDocumentsAcceptanceBindingBase {
  private boolean pending = true;

  public ComponentLegalDocumentsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewsBinding.views(bindingComponent, root, R.id.headerText, R.id.titleText,
        R.id.firstDocument, R.id.secondDocument));
  }

  private ComponentLegalDocumentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
    // With the root at index 0 and the ids after it, views[1] is the header, views[2] the title,
    // and views[3] and views[4] the first and second document rows, each wrapped in its own toggle
    // binding.
    super(bindingComponent, root, 0, (Text) views[2], new ItemLabelToggleBinding(bindingComponent, (View) views[3]),
        (LinearLayout) views[0], (SectionHeaderText) views[1],
        new ItemLabelToggleBinding(bindingComponent, (View) views[4]));
    // Tags the root with this binding, so the binding can be found again from the view.
    setRootTag(root);
  }

  @Override
  public void setLegalDocuments(@Nullable LegalDocumentsAcceptanceUiModel acceptanceModel) {
    this.acceptanceModel = acceptanceModel;
    // Any new model, null included, schedules a full rebind.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return pending;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      pending = true;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed field is tracked, so no change marks the binding dirty.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable can be set by id; the model arrives only through setLegalDocuments.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before the model is read, so a model set during this pass marks the binding
      // pending again and is bound once more.
      pending = false;
    }
    LegalDocumentsAcceptanceUiModel model = this.acceptanceModel;
    // A null model leaves both switches as they were.
    if (model != null) {
      firstDocument.getItemLabelSubtitleToggleSwitch().setChecked(model.isGtcAccepted());
      secondDocument.getItemLabelSubtitleToggleSwitch().setChecked(model.isWrwAccepted());
    }
  }
}
