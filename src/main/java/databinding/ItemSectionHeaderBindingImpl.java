/*
 * Binds item_section_header, whose root is a SectionHeaderText, to a SectionHeaderTextData;
 * ModelBinding decides when to rebind and passes only a non-null model.
 */
package databinding;

import android.view.View;
import com.zalririx.common.ui.SectionHeaderText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalririx.common.model.SectionHeaderTextData;

/**
 * Binding of item_section_header.xml to a SectionHeaderTextData.
 */
public class ItemSectionHeaderBindingImpl extends ModelBinding<SectionHeaderTextData> {
  @NonNull
  public final SectionHeaderText sectionHeader;

  public ItemSectionHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, SectionHeaderTextData.class);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
    // Only the root is mapped, so the header view is slot 0.
    this.sectionHeader = (SectionHeaderText) bindings[0];
    this.sectionHeader.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void bind(SectionHeaderTextData model) {
    sectionHeader.setText(model.getText());
    sectionHeader.setVisibility(model.getVisibility());
    sectionHeader.setFieldBackgroundColor(model.getFieldBackgroundColor());
    sectionHeader.setIsRequired(model.isRequired());
    // The model's semantics value becomes the header's accessibility description.
    sectionHeader.setContentDescription(model.getSemantics());
  }
}
