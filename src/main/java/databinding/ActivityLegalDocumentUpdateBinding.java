/*
 * Holds typed references to the update screen's views, looked up once when the binding is built.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalririx.legaldocument.ResourceIds;

/** Binding of activity_legal_document_update.xml: the changed documents' title, the accept switch and button. */
public class ActivityLegalDocumentUpdateBinding extends ViewsBinding {
  @NonNull
  public final TextView gtcUpdatedTitle;
  @NonNull
  public final Switch tacSwitch;
  @NonNull
  public final TextView tacTerms;
  @NonNull
  public final Button button;

  public ActivityLegalDocumentUpdateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // views returns one array for the root and the four ids, and the private constructor assigns
    // the final fields from it after super has run.
    this(bindingComponent, root, views(bindingComponent, root,
        ResourceIds.Id.gtcUpdatedTitle, ResourceIds.Id.tacSwitch, ResourceIds.Id.tacTerms, ResourceIds.Id.button));
  }

  private ActivityLegalDocumentUpdateBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    // Index 0 holds the root, so the listed ids start at 1 in the order they were passed.
    this.gtcUpdatedTitle = (TextView) bindings[1];
    this.tacSwitch = (Switch) bindings[2];
    this.tacTerms = (TextView) bindings[3];
    this.button = (Button) bindings[4];
  }
}
